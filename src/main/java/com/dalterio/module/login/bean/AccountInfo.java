package com.dalterio.module.login.bean;

/**
 * A saved account as the login dialog and the find-password page list it; the same record as
 * {@link com.dalterio.module.login.model.AccountInfo}.
 */
public class AccountInfo extends com.dalterio.module.login.model.AccountInfo {
}
