/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.syvara.management.data.bean;

public class MessageListVo {
}
