/*
 * Typed ArrayList of Schedule values that Content stores as its schedules.
 */
package tv.telvaza.iptv.api.model;

import java.util.ArrayList;

public class ScheduleList extends ArrayList<Schedule> {
}
