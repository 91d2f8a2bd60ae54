package com.torvatix.topstockrights.metadata;

/**
 * 项目信息
 */
public class ProjectInfo extends HotNewsInfo {
}
