package com.dallevex.component.login;

import com.duowan.ark.bind.DependencyProperty;
import com.dallevex.berry.login.common.Properties;

/** The login component's view of the logged-in user: the SDK's own login properties. */
public class LoginProperties {
    public static final DependencyProperty<Long> uid = Properties.uid;
}
