package jp.selrerex.businesschat.data.converters;

public class ModelConverter  {
}
