/*
 * Subclasses Gson's TypeToken so the VariousTicketEntity Type is available at runtime.
 */
package lannovik.lannovik.aaaredesign

import com.google.gson.reflect.TypeToken
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

class VariousTicketEntityTypeToken : TypeToken<VariousTicketEntity>()
