/*
 * Holds marketing consent for push, SMS and email: current toggles, the last saved values and
 * formatted update dates. Each setter writes both the current and saved flag, so after loading
 * they match. A toggle flipped directly through its field then differs from its saved copy until
 * the setter runs again.
 */
package com.ixverel.beautyplastic.presentation.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.ixverel.beautyplastic.Global;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.utils.DateUtil;

import java.util.Date;

public class MarketingAgreeViewModel extends BaseObservable {
    public ObservableBoolean recvPush = new ObservableBoolean(false);
    public ObservableBoolean recvSms = new ObservableBoolean(false);
    public ObservableBoolean recvEmail = new ObservableBoolean(false);

    /**
     * Baseline copies, changed only by the setters below, not when the view toggles the current
     * flags.
     */
    public ObservableBoolean savedRecvPush = new ObservableBoolean(false);
    public ObservableBoolean savedRecvSms = new ObservableBoolean(false);
    public ObservableBoolean savedRecvEmail = new ObservableBoolean(false);

    public ObservableField<String> pushUpdatedAtString = new ObservableField<>("");
    public ObservableField<String> smsUpdatedAtString = new ObservableField<>("");
    public ObservableField<String> emailUpdatedAtString = new ObservableField<>("");

    public void setRecvPush(boolean check) {
        recvPush.set(check);
        savedRecvPush.set(check);
    }

    public void setRecvSms(boolean check) {
        recvSms.set(check);
        savedRecvSms.set(check);
    }

    public void setRecvEmail(boolean check) {
        recvEmail.set(check);
        savedRecvEmail.set(check);
    }

    /**
     * A null date leaves the existing string, which starts empty. Otherwise the date is formatted
     * by DateUtil.getFormattedDate using the year_month_day resource pattern.
     */
    public void setPushUpdatedAt(Date dateTime){
        if (dateTime != null){
            pushUpdatedAtString.set(DateUtil.getFormattedDate(Global.getAppContext().getString(R.string.year_month_day), dateTime));
        }
    }
    /**
     * Same null rule and format as the push date.
     */
    public void setSmsUpdatedAt(Date dateTime){
        if (dateTime != null){
            smsUpdatedAtString.set(DateUtil.getFormattedDate(Global.getAppContext().getString(R.string.year_month_day), dateTime));
        }
    }
    public void setEmailUpdatedAt(Date dateTime){
        if (dateTime != null){
            emailUpdatedAtString.set(DateUtil.getFormattedDate(Global.getAppContext().getString(R.string.year_month_day), dateTime));
        }
    }
}
