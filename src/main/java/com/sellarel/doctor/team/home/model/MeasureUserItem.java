package com.sellarel.doctor.team.home.model;

/**
 * A patient of the team with the latest measurement of this month: the fields of TeamMemberItem.
 * Filled by Gson.
 */
public class MeasureUserItem extends TeamMemberItem {
}
