/*
 * Empty event type; it carries no fields, so its arrival is the whole message.
 */
package com.selrivia.common.event;

public class LetterPageEvent {
}
