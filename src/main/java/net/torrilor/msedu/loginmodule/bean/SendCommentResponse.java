package net.torrilor.msedu.loginmodule.bean;

/**
 * Payload of calls whose answer carries nothing the app reads.
 */
public class SendCommentResponse {
}
