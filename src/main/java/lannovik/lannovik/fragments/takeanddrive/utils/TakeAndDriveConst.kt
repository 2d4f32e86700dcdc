/*
 * Holds shared string keys, locale codes and the departures endpoint template for the
 * take-and-drive screens.
 */
package lannovik.lannovik.fragments.takeanddrive.utils

class TakeAndDriveConst {
    companion object {

        const val IS_FROM_WIDGET = "is_from_widget"
        const val STOP_TYPE: String = "stop_type"
        const val STOP_NAME: String = "stop_name"
        const val STOP_ID: String = "stop_id"
        const val STOP_OBJECT: String = "stop_object"
        const val TAKE_AND_DRIVE_CITY_ID = "take_and_drive_city_id"
        /**
         * The first %s is the city slug and the second is the stop id;
         * StopDeparturesPresenter.initEventSource fills both with String.format.
         */
        const val SCHEDULE_ENDPOINT =
            "https://departures-service.example/takeanddrive/api/public_transport/v1/cities/%s/stops/%s/departures"

        const val PL_COUNTRY = "PL"
        const val PL_LANG = "pl"
    }
}
