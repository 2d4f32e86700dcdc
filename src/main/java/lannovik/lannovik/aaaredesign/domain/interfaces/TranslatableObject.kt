/*
 * Contract for objects that expose their translatable fields, where list entries may be null.
 */
package lannovik.lannovik.aaaredesign.domain.interfaces

import lannovik.lannovik.aaaredesign.domain.model.TranslatableField

interface TranslatableObject {
    val translatableFields: List<TranslatableField?>
}
