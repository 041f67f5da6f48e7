package jp.selrerex.businesschat.utils;

public class PushNotificationHandler  {
}
