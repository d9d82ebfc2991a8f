/*
 * Carries a task alert, made of a task count, a jump URL and an alert image string, and serialises
 * it in the Jce tagged format under tags 0 to 2. The Parcelable side does not write fields
 * directly: it encodes with writeTo into bytes and decodes them with readFrom, so both paths
 * always agree. equals, hashCode and display cover the same three fields.
 */
package com.dallevex.berry.network.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class TaskAlertInfo extends JceStruct
        implements Cloneable, Parcelable
{
    public int taskCount = 0;

    public String jumpUrl = "";

    public String alertImg = "";

    /**
     * Each field's declared initial value is passed back through its setter, so a new instance has
     * a count of 0 and two empty strings.
     */
    public TaskAlertInfo()
    {
        this.setTaskCount(this.taskCount);
        this.setJumpUrl(this.jumpUrl);
        this.setAlertImg(this.alertImg);
    }

    public TaskAlertInfo(int taskCount, String jumpUrl, String alertImg)
    {
        this.setTaskCount(taskCount);
        this.setJumpUrl(jumpUrl);
        this.setAlertImg(alertImg);
    }

    /**
     * If the superclass copy throws CloneNotSupportedException, it is swallowed and null comes
     * back instead of a copy.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.taskCount, "taskCount");
        _ds.display(this.jumpUrl, "jumpUrl");
        _ds.display(this.alertImg, "alertImg");
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Requires the exact same class, so subclasses never compare equal even with matching
        // fields.
        if (TaskAlertInfo.class != o.getClass()) {
            return false;
        }

        TaskAlertInfo t = (TaskAlertInfo) o;

        return ((JceUtil.equals(this.taskCount, t.taskCount)) && (JceUtil.equals(this.jumpUrl, t.jumpUrl)) && (JceUtil.equals(this.alertImg, t.alertImg)));
    }

    @Override
    public int hashCode()
    {

        // With three entries Arrays.hashCode yields ((31 + h0) * 31 + h1) * 31 + h2.
        int[] sArray = { JceUtil.hashCode(this.taskCount), JceUtil.hashCode(this.jumpUrl), JceUtil.hashCode(this.alertImg) };

        return Arrays.hashCode(sArray);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The current count serves as the stream default for tag 0. All three tags are optional
        // reads, and their numbers must match writeTo or previously encoded data will decode into
        // the wrong fields.
        this.setTaskCount(_is.read(this.taskCount, 0, false));
        this.setJumpUrl(_is.readString(1, false));
        this.setAlertImg(_is.readString(2, false));
    }

    public int getTaskCount()
    {
        return this.taskCount;
    }

    public void setTaskCount(int taskCount)
    {
        this.taskCount = taskCount;
    }

    public String getJumpUrl()
    {
        return this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl)
    {
        this.jumpUrl = jumpUrl; 
    }

    public String getAlertImg()
    {
        return this.alertImg;
    }

    public void setAlertImg(String alertImg)
    {
        this.alertImg = alertImg; 
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // taskCount is always written; the two strings only when non-null.
        _os.write(this.taskCount, 0);

        if (null != this.jumpUrl)
        {
            _os.write(this.jumpUrl, 1);
        }

        if (null != this.alertImg)
        {
            _os.write(this.alertImg, 2);
        }

    }

    /**
     * Both names are fixed literals, independent of the Java package holding this class.
     */
    public String className()
    {
        return "GameExclusiveAgent.TaskAlertInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.GameExclusiveAgent.TaskAlertInfo";
    }

    /**
     * Decoding wraps the parcel's single byte array in a JceInputStream before calling readFrom on
     * a fresh instance.
     */
    public static final Creator<TaskAlertInfo> CREATOR = new Creator<TaskAlertInfo>()
    {
        
        public TaskAlertInfo createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            TaskAlertInfo o = new TaskAlertInfo();
            o.readFrom(is);
            return o;
        }

        
        public TaskAlertInfo[] newArray(int i)
        {
            return new TaskAlertInfo[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

}
