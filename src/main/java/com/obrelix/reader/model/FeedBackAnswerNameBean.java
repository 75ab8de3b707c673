package com.obrelix.reader.model;

/**
 * One help entry of the feedback answers.
 */
public class FeedBackAnswerNameBean {
}
