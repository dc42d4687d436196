/*
 * Immutable value object for one past follow-up record (date, title and content) read from JSON.
 * Its equality is value-based, so two records with the same three strings, nulls included, compare
 * equal and hash alike.
 */
package com.sellarel.doctor.team.patient.followup.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FollowUpRecordBean implements Serializable {

    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    public final String getDate() {
        return this.date;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getContent() {
        return this.content;
    }

    /**
     * Intrinsics.areEqual is a null-safe equals, so two records that have null in the same fields
     * still count as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FollowUpRecordBean) {
                FollowUpRecordBean otherBean = (FollowUpRecordBean) other;
                if (Intrinsics.areEqual(this.date, otherBean.date) && Intrinsics.areEqual(this.title, otherBean.title) && Intrinsics.areEqual(this.content, otherBean.content)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the three hashes as 961*h(date) + 31*h(title) + h(content), counting a null field
     * as 0; for example, a record with all fields null hashes to 0.
     */
    public int hashCode() {
        String dateValue = this.date;
        int result = 31 * (dateValue != null ? dateValue.hashCode() : 0);
        String value = this.title;
        result = 31 * (result + (value != null ? value.hashCode() : 0));
        value = this.content;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "FollowUpRecordBean(date=" + this.date + ", title=" + this.title + ", content=" + this.content + ")";
    }
}
