/*
 * Holds small, independent methods that share no state and can be called in any order. One group
 * always throws a RuntimeException that wraps a checked Exception. Another returns a new Date for
 * the current moment. A third prints a fixed greeting. A fourth compares successive
 * System.currentTimeMillis readings and prints which way time moved. The last runs an empty
 * ten-step loop. None of the methods calls another.
 */
package com.obrelix.reader.demo;

import java.util.Date;

public class PlaceholderTasks {
    /**
     * Always exits by throwing: the checked Exception raised inside the try is caught at once and
     * rethrown wrapped in a RuntimeException, so callers need no throws clause and see getCause()
     * return an Exception whose message is "Failed".
     */
    void raiseError() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            // Passing ex as the cause keeps the original message and stack trace reachable from
            // the unchecked exception.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns a new Date set to the current time in milliseconds when it is built; each call
     * creates a separate mutable object, so a caller can change its copy without affecting another
     * caller's.
     */
    Date makeDate() {
        return new Date();
    }

    void raiseFault() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Prints the fixed line Hello to standard output; the output does not depend on args, so null
     * or an empty array give the same result.
     */
    public static void greetWorld(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Takes one clock reading and then compares it with later readings to report whether
     * System.currentTimeMillis went backwards, stayed the same or advanced.
     */
    void checkTimeDirection() {
        long before = System.currentTimeMillis();
        // Each comparison reads the clock again, so the equality test below uses a third reading,
        // not the one just compared; with before = 1000, a second read of 1000 skips this branch,
        // and a third read of 1001 fails the equality test and falls to the last branch.
        if(System.currentTimeMillis() < before) {
            // Reachable only if the wall clock is set back between reads, since currentTimeMillis
            // follows system time and is not guaranteed to increase.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date makeTimestamp() {
        return new Date();
    }

    Date makeClock() {
        return new Date();
    }

    void throwRuntimeFailure() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date makeInstant() {
        return new Date();
    }

    void failWithException() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void verifyClockMonotonic() {
        long before = System.currentTimeMillis();
        if(System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date makeMoment() {
        return new Date();
    }

    void abortWithError() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date makeDateValue() {
        return new Date();
    }

    Date makeStamp() {
        return new Date();
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date makeTime() {
        return new Date();
    }

    /**
     * Prints Hello like greetWorld; being static, it can be called without a PlaceholderTasks
     * instance.
     */
    public static void greetUser(String[] args) {
        System.out.println("Hello");
    }

    void raiseException() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void inspectClockDrift() {
        long before = System.currentTimeMillis();
        if(System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFailureException() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void greetEveryone(String[] args) {
        System.out.println("Hello");
    }

    public static void greetAgain(String[] args) {
        System.out.println("Hello");
    }

    public static void greetQuietly(String[] args) {
        System.out.println("Hello");
    }

    public static void greetLoudly(String[] args) {
        System.out.println("Hello");
    }

    public static void greetPolitely(String[] args) {
        System.out.println("Hello");
    }

    Date makeDateStamp() {
        return new Date();
    }

    public static void greetFriend(String[] args) {
        System.out.println("Hello");
    }

    public static void greetStranger(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same three-way check as checkTimeDirection; on a fast machine the middle message is common,
     * because several reads can fall within the same millisecond.
     */
    void probeTimeFlow() {
        long before = System.currentTimeMillis();
        if(System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns normally: every call ends in a RuntimeException that wraps the caught
     * Exception.
     */
    void failFast() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void greetTeam(String[] args) {
        System.out.println("Hello");
    }

    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        }
        catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void testClockSkew() {
        long before = System.currentTimeMillis();
        if(System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date makeDateInstance() {
        return new Date();
    }

    public static void greetVisitor(String[] args) {
        System.out.println("Hello");
    }

    Date makeCalendarDate() {
        return new Date();
    }

    void reportClockState() {
        long before = System.currentTimeMillis();
        if(System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Counts i from 0 up to 9 and stops after ten passes; the body is empty, so the method changes
     * no state and returns nothing.
     */
    void spinLoopOne() {
        for(int i = 0; i < 10; ++i) {

        }
    }

    void spinLoopTwo() {
        for(int i = 0; i < 10; ++i) {

        }
    }

    void spinLoopThree() {
        for(int i = 0; i < 10; ++i) {

        }
    }

    void spinLoopFour() {
        for(int i = 0; i < 10; ++i) {

        }
    }

    void spinLoopFive() {
        for(int i = 0; i < 10; ++i) {

        }
    }

    void spinLoopSix() {
        for(int i = 0; i < 10; ++i) {

        }
    }

    void spinLoopSeven() {
        for(int i = 0; i < 10; ++i) {

        }
    }

    void spinLoopEight() {
        for(int i = 0; i < 10; ++i) {

        }
    }

    void spinLoopNine() {
        for(int i = 0; i < 10; ++i) {

        }
    }

    void spinLoopTen() {
        for(int i = 0; i < 10; ++i) {

        }
    }

    void spinLoopEleven() {
        // Same ten-pass loop as spinLoopOne; i is local to the loop and is gone once it ends.
        for(int i = 0; i < 10; ++i) {

        }
    }
}
