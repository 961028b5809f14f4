package com.cd.chattranslator.languagetranslator.local_Strorage.chat;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cd.chattranslator.languagetranslator.models.MessageEntity;

@Database(entities = {MessageEntity.class}, version = 1, exportSchema = false)
public abstract class ChatDatabase extends RoomDatabase {

    private static ChatDatabase instance;

    public static synchronized ChatDatabase getInstance(Context context) {
        if (instance == null)
            instance = Room.databaseBuilder(context.getApplicationContext(), ChatDatabase.class, "chat_database").build();
        return instance;
    }

    public abstract ChatDao getChatDao();
}
