/*
 * Holds independent helper methods that share no fields and don't call each other. The checkClock
 * methods compare fresh clock readings against a snapshot and print one of three messages. The
 * Date getters return the current instant. The fail methods throw an unchecked exception wrapping
 * a checked one. The static greet methods print Hello, and the loop methods count to ten with no
 * effect. Methods within each group have identical bodies, so a change in behavior means editing
 * every copy.
 */
package com.obrelix.reader.diagnostics;

import java.util.Date;

public class DiagnosticProbe {
    /**
     * Takes one snapshot, then reads the clock again for each test, so the two tests can see
     * different readings. With snapshot 5000, a first re-read of 5000 fails the less-than test; if
     * the second re-read is 5001, the equal test fails too and the forward message prints. Both
     * re-reads usually land in the same millisecond, so the stood-still message is the common
     * output.
     */
    void checkClockFirst() {
        long _snapshot = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, which can be set back, so this branch can be
        // reached.
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call returns a new mutable Date for the current instant in milliseconds, so a caller
     * that changes it affects no other caller.
     */
    Date getTimestamp() {
        return new Date();
    }

    /**
     * Same two re-read checks as checkClockFirst.
     */
    void checkClockSecond() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockThird() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockFourth() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockFifth() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getCurrentTime() {
        return new Date();
    }

    Date getNowDate() {
        return new Date();
    }

    /**
     * Always ends with a RuntimeException whose cause is an Exception with message Failed; its own
     * message is the cause's toString, java.lang.Exception: Failed. Wrapping lets the method
     * declare no throws clause.
     */
    void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    Date getSystemDate() {
        return new Date();
    }

    /**
     * Date holds only an instant with no time zone, so this returns the same kind of value as the
     * other getters; a zone applies only when the date is formatted.
     */
    Date getLocalDate() {
        return new Date();
    }

    /**
     * Static and ignores args; though shaped like main, the JVM won't start here because the name
     * isn't main.
     */
    public static void greetWorld(String[] args) {
        System.out.println("Hello");
    }

    void checkClockSixth() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws exactly as failFast does.
     */
    void failSoft() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    void failHard() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    void failOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    void failTwice() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    public static void greetAgain(String[] args) {
        System.out.println("Hello");
    }

    void failLater() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Same instant value as getLocalDate; nothing here converts to or marks UTC.
     */
    Date getUtcDate() {
        return new Date();
    }

    Date getTodayDate() {
        return new Date();
    }

    /**
     * Prints Hello on each call, the same as greetWorld.
     */
    public static void greetOnce(String[] args) {
        System.out.println("Hello");
    }

    void failNow() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    void failAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws like failFast; nothing is suppressed or logged.
     */
    void failQuietly() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    Date getStartDate() {
        return new Date();
    }

    Date getEndDate() {
        return new Date();
    }

    void failLoudly() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    void checkClockSeventh() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetTwice(String[] args) {
        System.out.println("Hello");
    }

    Date getRefDate() {
        return new Date();
    }

    /**
     * Throws as soon as it is called, like the other fail methods.
     */
    void failEarly() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    public static void greetThrice(String[] args) {
        System.out.println("Hello");
    }

    public static void greetLoudly(String[] args) {
        System.out.println("Hello");
    }

    public static void greetQuietly(String[] args) {
        System.out.println("Hello");
    }

    void checkClockEighth() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockNinth() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockTenth() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failSilently() {
        try {
            throw new Exception("Failed");
        } catch (Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Each comparison re-reads the clock, as in checkClockFirst.
     */
    void checkClockEleventh() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockTwelfth() {
        long _snapshot = System.currentTimeMillis();
        if (System.currentTimeMillis() < _snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getSnapshotDate() {
        return new Date();
    }

    /**
     * Counts 0 to 9 with an empty body; there's no sleep, so it waits no set time and leaves no
     * state behind.
     */
    void spinCycles() {
        for (int _i = 0; _i < 10; _i++) {
        }
    }

    void spinRounds() {
        for (int _i = 0; _i < 10; _i++) {
        }
    }

    void burnCycles() {
        for (int _i = 0; _i < 10; _i++) {
        }
    }

    void warmUp() {
        for (int _i = 0; _i < 10; _i++) {
        }
    }

    void coolDown() {
        for (int _i = 0; _i < 10; _i++) {
        }
    }

    /**
     * Same empty count as spinCycles; the JIT may drop such a loop entirely, so its run time is
     * not fixed.
     */
    void stallLoop() {
        for (int _i = 0; _i < 10; _i++) {
        }
    }

    void delayLoop() {
        for (int _i = 0; _i < 10; _i++) {
        }
    }

    /**
     * Same empty ten-step loop; nothing is returned or changed.
     */
    void waitLoop() {
        for (int _i = 0; _i < 10; _i++) {
        }
    }
}
