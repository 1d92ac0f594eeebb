package com.garrivik.milestone.utils

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.CalendarContract
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.garrivik.R
import com.garrivik.milestone.permision.ActivityManagePermission
import com.garrivik.milestone.permision.PermissionResult

import java.util.TimeZone

/**
 * <p>This <code>CalendarUtils</code> class is a utility class for Calendar
 *
 **/
class CalendarUtils {

	companion object {

		/**
		 * To add event to the device
		 * @param context Activity context
		 * @param start start date and time Meeting in milliseconds
		 * @param end end date and time Meeting in milliseconds
		 * @param title title of the Meeting
		 * @param description Content of the event
		 * @param location location where the event is held
		 * @param reminderMinutes reminder time in minutes before the event
		 **/
		private fun addEvent(context: Context, start: Long, end: Long, title: String?, description: String?, location: String?, reminderMinutes: Int) {
			// Without WRITE_CALENDAR the provider insert would throw a SecurityException, so this
			// returns silently instead.
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
				return
			}
			// Only exactly one matching instance counts as already added. Zero or several matches
			// fall through to a new insert.
			val isEventAlreadyAdded: Boolean = ifEventExists(context, start, end,
					title, description, location)
			if (isEventAlreadyAdded) {
				return
			}
			// Falls back to calendar id 1 when no visible primary calendar is found.
			val calendarId: Long = getPrimaryCalendarID(context)
			val values = ContentValues()

			values.put(CalendarContract.Events.DTSTART, start)
			values.put(CalendarContract.Events.DTEND, end)
			values.put(CalendarContract.Events.TITLE, title)
			values.put(CalendarContract.Events.DESCRIPTION, description)
			values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
			// DTSTART and DTEND are UTC milliseconds. The provider rejects event inserts that lack
			// EVENT_TIMEZONE.
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
			// HAS_ALARM is set exactly when a reminder row is inserted below.
			values.put(CalendarContract.Events.HAS_ALARM, if (reminderMinutes > 0) 1 else 0)
			values.put(CalendarContract.Events.EVENT_LOCATION, location)
			val uri = context.contentResolver?.insert(
					CalendarContract.Events.CONTENT_URI, values)
			val eventID: Long

			// The new event id is the last path segment of the returned URI. A null URI or a null
			// resolver ends here, with no reminder and no toast.
			eventID = uri?.lastPathSegment?.toLong() ?: return
			SCLogsManager.getSCLogger().logDebug("Event is added to Calendar with eventID : $eventID")
			if (reminderMinutes > 0) {
				SCLogsManager.getSCLogger().logDebug("Adding reminder to the Event with Id $eventID. Reminder minutes $reminderMinutes")
				val reminderValues = ContentValues()

				reminderValues.put(CalendarContract.Reminders.MINUTES, reminderMinutes)
				reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID)
				reminderValues.put(CalendarContract.Reminders.METHOD, 1)
				context.contentResolver?.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
				// The confirmation toast appears only when a reminder was added. An event with
				// reminderMinutes <= 0 is inserted without any message.
				Toast.makeText(context, context.getString(R.string.event_added), Toast.LENGTH_SHORT).show()
			}
		}

		/**
		 * Deletes the matching event if exactly one is found
		 * @param context Activity context
		 * @param start start date and time Meeting in milliseconds
		 * @param end end date and time Meeting in milliseconds
		 * @param title title of the Meeting
		 * @param description Content of the event
		 * @param location location where the event is held
		 **/
		private fun deleteEventIfExists(context: Context, start: Long, end: Long, title: String?, description: String?, location: String?) {
			val projection = arrayOf("_id", "event_id", "begin", "end")
			val calendarUri = CalendarContract.Instances.CONTENT_URI
			val builder = calendarUri.buildUpon()
			// An Instances query needs begin and end appended as path segments, in milliseconds.
			// It returns instances that overlap that window.
			ContentUris.appendId(builder, start)
			ContentUris.appendId(builder, end)
			val projectionArgs = arrayOf(title, description, location)
			val cursorEvent: Cursor? = context.contentResolver.query(
					builder.build(),
					projection,
					"((title = ?) AND (description = ?) AND (eventLocation = ?))",
					projectionArgs,
					null)
			if (cursorEvent != null) {
				// Deletes only when exactly one instance matches. It also shows the "already
				// added" toast before deleting.
				if (cursorEvent.count == 1) {
					SCLogsManager.getSCLogger().logDebug("Event exists with the query options")
					Toast.makeText(context, context.getString(R.string.event_already_added), Toast.LENGTH_SHORT).show()
					while (cursorEvent.moveToNext()) {
						// Column 1 is event_id. Column 0 is the instance _id, which is not the
						// event id.
						val event_id = cursorEvent.getLong(1)
						val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event_id)
						// Deleting through the Events URI removes the whole event, including every
						// instance of it.
						context.contentResolver.delete(uri, null, null)
						SCLogsManager.getSCLogger().logDebug("Event with EventID: $event_id is deleted")
					}
				}
				cursorEvent.close()
			}
		}

		/**
		 *
		 * @param context Activity context
		 * @return CalendarId
		 **/
		private fun getPrimaryCalendarID(context: Context): Long {
			var calendarID: Long = 1
			val uri = CalendarContract.Calendars.CONTENT_URI
			val EVENT_PROJECTION: Array<String> = arrayOf(
					CalendarContract.Calendars._ID,                   // 0
					CalendarContract.Calendars.NAME,                  // 1
					CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, // 2
					CalendarContract.Calendars.IS_PRIMARY             // 3
			)
			// Only visible calendars are considered.
			val selection = "${CalendarContract.Calendars.VISIBLE}=1"
			val calCursor = context.contentResolver.query(uri, EVENT_PROJECTION, selection, null, null)
			if (calCursor != null) {
				SCLogsManager.getSCLogger().logDebug("Calendars Query cursor count " + calCursor.count)
				while (calCursor.moveToNext()) {
					val _id: Long = calCursor.getLong(0)
					val isPrimary: Long = calCursor.getLong(3)
					SCLogsManager.getSCLogger().logDebug("CalendarID : $_id, isPrimary : $isPrimary")
					// The first primary calendar wins, and any later ones are ignored.
					if (isPrimary.toInt() == 1) {
						SCLogsManager.getSCLogger().logDebug("Assigning Primary CalendarID of device as $_id")
						calendarID = _id
						break
					}
				}
				calCursor.close()
			}
			SCLogsManager.getSCLogger().logDebug("Primary CalendarID of Device is $calendarID")
			return calendarID

		}

		/***
		 * checks the event is already added
		 * @param context Activity context
		 * @param start start date and time Meeting in milliseconds
		 * @param end end date and time Meeting in milliseconds
		 * @param title title of the Meeting
		 * @param description Content of the event
		 * @param location location where the event is held
		 * @return true if event already added else false
		 **/
		private fun ifEventExists(context: Context, start: Long, end: Long, title: String?, description: String?, location: String?): Boolean {
			val projection = arrayOf("_id", "event_id", "begin", "end")
			val calendarUri = CalendarContract.Instances.CONTENT_URI
			val builder = calendarUri.buildUpon()
			ContentUris.appendId(builder, start)
			ContentUris.appendId(builder, end)
			val projectionArgs = arrayOf(title, description, location)
			val cursorEvent: Cursor? = context.contentResolver.query(
					builder.build(),
					projection,
					"((title = ?) AND (description = ?) AND (eventLocation = ?))",
					projectionArgs,
					null)
			if (cursorEvent != null) {
				if (cursorEvent.count == 1) {
					SCLogsManager.getSCLogger().logDebug("Event exists with the query options")
					// Showing the toast is a side effect of this check, so callers get it whenever
					// true is returned.
					Toast.makeText(context, context.getString(R.string.event_already_added), Toast.LENGTH_SHORT).show()
					cursorEvent.close()
					return true
				}
				cursorEvent.close()
			}
			return false
		}

		/**
		 * To invoke add Event method
		 * @param context Activity context
		 * @param start start date and time Meeting in milliseconds
		 * @param end end date and time Meeting in milliseconds
		 * @param title title of the Meeting
		 * @param description Content of the event
		 * @param location location where the event is held
		 * @param reminderMinutes reminder time in minutes before the event
		 **/
		@JvmStatic
		fun addEventToCalendar(context: Context, start: Long, end: Long, title: String, description: String?, location: String?, reminderMinutes: Int) {
			// The cast throws ClassCastException unless context is an ActivityManagePermission.
			if ((context as ActivityManagePermission).isPermissionsGranted(context, arrayOf(
							Manifest.permission.READ_CALENDAR,
							Manifest.permission.WRITE_CALENDAR))) {
				addEvent(context, start, end, title, description, location, reminderMinutes)
			} else {
				// The request is asynchronous. addEvent runs later, from permissionGranted, and
				// never runs on denial.
				context.askCompactPermissions(arrayOf(
						Manifest.permission.READ_CALENDAR,
						Manifest.permission.WRITE_CALENDAR
				), object : PermissionResult {
					override fun permissionGranted() {
						SCLogsManager.getSCLogger().logInfo("READ_CALENDAR & WRITE_CALENDAR permissions are granted")
						addEvent(context, start, end, title, description, location, reminderMinutes)
					}

					override fun permissionDenied() {
						SCLogsManager.getSCLogger().logDebug("READ_CALENDAR & WRITE_CALENDAR Permissions Not Granted")

					}

					override fun permissionForeverDenied() {
						SCLogsManager.getSCLogger().logDebug("READ_CALENDAR & WRITE_CALENDAR Permissions Denied forever")
					}

				})
			}
		}

		/**
		 * Get Acronym of a text
		 * @param text text you want Acronym for
		 * @return first letters of the space separated words of the text
		 **/
		@JvmStatic
		fun getAcronym(text: String): String {
			// Splits on single spaces only, and empty words are skipped. For example, "Team  sync
			// up" gives "Tsu", and "" gives "".
			val words = text.split(" ")
			val buffer = StringBuilder()
			for (i in words.indices) {
				if (words[i].isNotEmpty()) {
					buffer.append(words[i][0])
				}
			}
			return buffer.toString()
		}
	}

}
