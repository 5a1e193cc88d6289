// Stand-in for the NIM IM SDK (not served by any registry): one message of a session; an attachment that is not Serializable travels as its JSON.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

/**
 * A concrete class with a public constructor in this stub, unlike the NIM SDK, where IMMessage is
 * an interface and messages are obtained from MessageBuilder rather than built with new.
 */
public class IMMessage implements Serializable {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private String fromAccount;
    private String content;
    private transient MsgAttachment attachment;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private long time = System.currentTimeMillis();
    private Map<String, Object> remoteExtension;
    private CustomMessageConfig config;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private MemberPushOption memberPushOption;
    private final MsgThreadOption threadOption = new MsgThreadOption();

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isTheSame(IMMessage other) {
        return other != null && uuid.equals(other.uuid);
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public long getTime() {
        return time;
    }

    /** Set by the store when the message is sent, received or saved. */
    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    public void setMemberPushOption(MemberPushOption memberPushOption) {
        this.memberPushOption = memberPushOption;
    }

    public MsgThreadOption getThreadOption() {
        return threadOption;
    }

    /** Makes this message a reply to parent, in parent's thread. */
    public void setThreadOption(IMMessage parent) {
        String root = parent.threadOption.getThreadMsgIdClient();
        threadOption.set(root.isEmpty() ? parent.uuid : root);
    }

    /**
     * Stub-only serialization: the attachment field is transient, so an attachment that is not
     * Serializable is written as its toJson(false) string, and readObject passes any such string
     * to LocalIM.parseAttachment and keeps the result.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(attachment instanceof Serializable || attachment == null ? attachment : attachment.toJson(false));
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        Object a = in.readObject();
        attachment = a instanceof String ? LocalIM.parseAttachment((String) a) : (MsgAttachment) a;
    }
}
