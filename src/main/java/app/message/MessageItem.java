/*
 * Model of one message in the history list: title, subtitle, content, an optional link, read
 * state, key, creation time and a map of extra strings. Public fields and plain accessors carry
 * the data, and isCatDetails derives its answer from href.
 */
package app.message;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

import java.util.Map;

/**
 * info: 消息历史item
 **/
public class MessageItem extends BaseModel2 {

	/**
	 * 消息标题
	 */
	public String title;

	/**
	 * 二级标题
	 */
	public String subTitle;

	/**
	 * 消息内容
	 */
	public String content;

	/**
	 * 消息的跳转链接
	 */
	public String href;

	/**
	 * 阅读状态
	 */
	public boolean readState = true;

	/**
	 * 主键
	 */
	public String messagePrimaryKey;

	/**
	 * 时间戳
	 */
	public long createTime;

	/**
	 * 附加信息
	 */
	public Map<String, String> ext;

	public String getContent() {
		return content;
	}

	/**
	 * createTime is a primitive long, so a message whose time was never set reports 0.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public Map<String, String> getExt() {
		return ext;
	}

	public String getHref() {
		return href;
	}

	public String getMessagePrimaryKey() {
		return messagePrimaryKey;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The result depends on href alone, through StringUtils.isEmpty; title, content and ext play
	 * no part in it.
	 */
	public boolean isCatDetails() {
		return StringUtils.isEmpty(href);
	}

	/**
	 * Defaults to true, so a message counts as read until setReadState(false) is called.
	 */
	public boolean isReadState() {
		return readState;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setExt(Map<String, String> ext) {
		this.ext = ext;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setMessagePrimaryKey(String messagePrimaryKey) {
		this.messagePrimaryKey = messagePrimaryKey;
	}

	public void setReadState(boolean readState) {
		this.readState = readState;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
