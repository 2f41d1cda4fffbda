package com.lanberio.callback;

/**
 * The result of sending an answer to a vote.
 */
public interface AnswerCallback {
    /**
     * This is called when the vote answer went through; answerFial is called when it did not.
     */
    void answerSuccess();

    void answerFial();
}
