/*
 * Adds no fields, so it sends exactly the arguments BasicRequestData builds.
 */
package com.torvatix.topstockrights.net.requestData;

public class QieDaoRequestData extends BasicRequestData {
}
