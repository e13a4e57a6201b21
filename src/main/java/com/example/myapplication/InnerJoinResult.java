package com.example.myapplication;

/**
 * One row of ConsultMessageDao.getAllMessages(): the patient's name and the message content.
 */
public class InnerJoinResult {
    public final String name;
    public final String content;

    public InnerJoinResult(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
