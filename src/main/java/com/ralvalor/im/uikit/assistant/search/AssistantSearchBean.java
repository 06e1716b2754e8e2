/*
 * Item type for the assistant search list, declaring no members.
 */
package com.ralvalor.im.uikit.assistant.search;

public class AssistantSearchBean {

}
