package com.cd.chattranslator.languagetranslator.models;

public class MessageModel {

    private final String inputMsg;
    private final String outputMsg;
    private final LanguageModel inputLanguage;
    private final LanguageModel outPutLanguage;
    private final int msgType;

    public MessageModel(String inputMsg, String outputMsg, LanguageModel inputLanguage, LanguageModel outPutLanguage, int msgType) {
        this.inputMsg = inputMsg;
        this.outputMsg = outputMsg;
        this.inputLanguage = inputLanguage;
        this.outPutLanguage = outPutLanguage;
        this.msgType = msgType;
    }

    public String getInputMsg() {
        return inputMsg;
    }

    public String getOutputMsg() {
        return outputMsg;
    }

    public LanguageModel getInputLanguage() {
        return inputLanguage;
    }

    public LanguageModel getOutPutLanguage() {
        return outPutLanguage;
    }

    public int getMsgType() {
        return msgType;
    }
}
