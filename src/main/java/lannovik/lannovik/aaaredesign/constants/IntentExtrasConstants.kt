/*
 * Two extra keys, for a clicked notification's id and its data; sender and reader must use the
 * same key.
 */
package lannovik.lannovik.aaaredesign.constants

const val NOTIFICATION_CLICKED_ID = "notification_clicked_id"
const val NOTIFICATION_DATA = "notification_data"
