package com.obrelix.reader.eventbus;

/**
 * The network came back, so the reader's reward progress resumes.
 */
public class RewardRefresh {
}
