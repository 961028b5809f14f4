package com.cd.chattranslator.languagetranslator.local_Strorage.chat;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cd.chattranslator.languagetranslator.models.MessageEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * The Rx types are built on Room's plain methods; each runs on the scheduler it is subscribed on.
 */
@Dao
public abstract class ChatDao {

    @Query("SELECT * FROM chat ORDER BY id")
    abstract List<MessageEntity> loadAll();

    @Insert
    abstract void insertMessage(MessageEntity messageEntity);

    public Single<List<MessageEntity>> getAll() {
        return Single.fromCallable(this::loadAll);
    }

    public Completable insert(MessageEntity messageEntity) {
        return Completable.fromAction(() -> insertMessage(messageEntity));
    }
}
