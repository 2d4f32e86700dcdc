@file:JvmName("TripNodeKt")

package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

// mapuje każdy odcinek na parę (tryb, nazwa linii); nieznany tryb -> DEFAULT z pustą nazwą
fun List<TripNode>.toLineWithMode(): List<Pair<TripMode, String>> =
    map { node ->
        when (node.mode.lowercase()) {
            "walk" -> Pair(TripMode.WALK, node.routeName ?: "")
            "tram" -> Pair(TripMode.TRAM, node.routeName ?: "")
            "bus" -> Pair(TripMode.BUS, node.routeName ?: "")
            "airplane" -> Pair(TripMode.AIRPLANE, node.routeName ?: "")
            "cable_car" -> Pair(TripMode.CABLE_CAR, node.routeName ?: "")
            "ferry" -> Pair(TripMode.FERRY, node.routeName ?: "")
            "rail" -> Pair(TripMode.RAIL, node.routeName ?: "")
            "subway" -> Pair(TripMode.SUBWAY, node.routeName ?: "")
            "trolleybus" -> Pair(TripMode.TROLLEYBUS, node.routeName ?: "")
            else -> Pair(TripMode.DEFAULT, "")
        }
    }
