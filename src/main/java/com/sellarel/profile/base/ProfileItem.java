package com.sellarel.profile.base;

import java.io.Serializable;

/**
 * One profile of a patient: its title and the questionnaire type that holds it.
 */
public class ProfileItem implements Serializable {
    public String title;
    public String type;
}
