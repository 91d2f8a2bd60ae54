package com.torvatix.topstockrights.net.requestData;

/**
 * 判断用户是否可以点击、转账、绑定银行卡 参数
 */
public class CertificationStatusRequestData extends BasicRequestData {
}
