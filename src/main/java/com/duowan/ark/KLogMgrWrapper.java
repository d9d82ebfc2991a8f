/*
 * Contract for a log manager: initialise with a Context, then set path, console and file output,
 * and level.
 */
package com.duowan.ark;

import android.content.Context;

public interface KLogMgrWrapper {

     void init(Context context);
     void setLogPath(String path);
     void setConsoleOutput(boolean console_output);
     boolean isEnabled();
     void setFileOutput(boolean file_output);
     void setLogLevel(int i);

}
