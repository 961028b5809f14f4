package com.cd.chattranslator.languagetranslator.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored conversation message; the generated id keeps the order in which they were sent.
 */
@Entity(tableName = "chat")
public class MessageEntity {

    @PrimaryKey(autoGenerate = true)
    public int id;
    private final String msgInput;
    private final String msgOutput;
    private final String langCodeInput;
    private final String langCodeOutput;
    private final int msgType;

    public MessageEntity(String msgInput, String msgOutput, String langCodeInput, String langCodeOutput, int msgType) {
        this.msgInput = msgInput;
        this.msgOutput = msgOutput;
        this.langCodeInput = langCodeInput;
        this.langCodeOutput = langCodeOutput;
        this.msgType = msgType;
    }

    public String getMsgInput() {
        return msgInput;
    }

    public String getMsgOutput() {
        return msgOutput;
    }

    public String getLangCodeInput() {
        return langCodeInput;
    }

    public String getLangCodeOutput() {
        return langCodeOutput;
    }

    public int getMsgType() {
        return msgType;
    }
}
