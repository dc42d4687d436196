package com.sellarel.doctor.team.home.model;

import java.io.Serializable;

/**
 * The head of a team's home page (TeamHomeApi.getTeamInfo, which nothing reads yet).
 */
public class HomePageInfo implements Serializable {
}
