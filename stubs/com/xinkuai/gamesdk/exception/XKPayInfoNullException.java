// Stand-in for the channel SDK, not the real one (see README).
package com.xinkuai.gamesdk.exception;

public class XKPayInfoNullException extends Exception {
}
