package com.teldanix.server.entity.event;

// 收藏药物成功事件
public class MedicineCollectSuccessMessageEvent {
}
