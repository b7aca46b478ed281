package app.message;

/**
 * info: 消息历史详情
 **/
public class MessageDetailItem extends MessageItem {

}
