/*
 * Empty Gson target for a notice's ask object; no fields are read.
 */
package com.sellarel.doctor.team.bulletinboard.model;

public class Ask {
}
