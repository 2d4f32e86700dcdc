/*
 * Builds a NotificationData from a Gson JSON object by reading each known key on its own, leaving
 * absent strings and the template id null and giving the two flags set defaults. The four URL
 * fields are gathered into one Urls value, and the push type comes from PushType or, failing that,
 * TemplateType. Every key is optional, and a null json argument yields an object built wholly from
 * these defaults.
 */
package lannovik.lannovik.push.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import lannovik.lannovik.push.model.NotificationData;
import lannovik.lannovik.push.model.Urls;

public final class NotificationDataDeserializer implements JsonDeserializer<NotificationData> {
    public static final int $stable = 0;

    @Override
    public NotificationData deserialize(JsonElement json, Type typeOfT,
                                        JsonDeserializationContext context) {
        // A null element gives a null object, and every lookup below then takes its absent branch;
        // a non-object element such as a JSON array makes getAsJsonObject throw.
        JsonObject jsonObject = json != null ? json.getAsJsonObject() : null;

        JsonElement titleEl = jsonObject != null ? jsonObject.get("Title") : null;
        String title = titleEl != null ? titleEl.getAsString() : null;

        JsonElement titleEnEl = jsonObject != null ? jsonObject.get("TitleEn") : null;
        String titleEn = titleEnEl != null ? titleEnEl.getAsString() : null;

        JsonElement messageEl = jsonObject != null ? jsonObject.get("Message") : null;
        String message = messageEl != null ? messageEl.getAsString() : null;

        JsonElement messageEnEl = jsonObject != null ? jsonObject.get("MessageEn") : null;
        String messageEn = messageEnEl != null ? messageEnEl.getAsString() : null;

        JsonElement templateIdEl = jsonObject != null ? jsonObject.get("TemplateId") : null;
        // Stays null rather than 0 when TemplateId is missing, so an absent id can be told apart
        // from a zero one.
        Integer templateId = templateIdEl != null ? templateIdEl.getAsInt() : null;

        // "TemplateType" is the fallback when "PushType" is missing
        String pushType = null;
        if (jsonObject != null) {
            JsonElement pushTypeEl = jsonObject.get("PushType");
            pushType = pushTypeEl != null ? pushTypeEl.getAsString() : null;
        }
        // Runs only when PushType was absent: {"TemplateType":"Logout"} gives Logout, while
        // {"PushType":"LOGOUT","TemplateType":"Logout"} keeps LOGOUT.
        if (pushType == null && jsonObject != null) {
            JsonElement tplTypeEl = jsonObject.get("TemplateType");
            pushType = tplTypeEl != null ? tplTypeEl.getAsString() : null;
        }

        JsonElement externalDataEl = jsonObject != null ? jsonObject.get("ExternalData") : null;
        String externalData = externalDataEl != null ? externalDataEl.getAsString() : null;

        JsonElement isReadedEl = jsonObject != null ? jsonObject.get("IsReaded") : null;
        boolean isReaded = isReadedEl != null ? isReadedEl.getAsBoolean() : false;

        JsonElement jsonUrlEl = jsonObject != null ? jsonObject.get("JsonUrl") : null;
        String jsonUrl = jsonUrlEl != null ? jsonUrlEl.getAsString() : null;

        JsonElement htmlBodyUrlEl = jsonObject != null ? jsonObject.get("HtmlBodyUrl") : null;
        String htmlBodyUrl = htmlBodyUrlEl != null ? htmlBodyUrlEl.getAsString() : null;

        String htmlBodyEnUrl = null;
        if (jsonObject != null) {
            JsonElement htmlBodyEnUrlEl = jsonObject.get("HtmlBodyEnUrl");
            htmlBodyEnUrl = htmlBodyEnUrlEl != null ? htmlBodyEnUrlEl.getAsString() : null;
        }

        JsonElement markAsReadUrlEl = jsonObject != null ? jsonObject.get("MarkAsReadUrl") : null;
        String markAsReadUrl = markAsReadUrlEl != null ? markAsReadUrlEl.getAsString() : null;

        JsonElement shouldMarkAsReadEl = jsonObject != null ? jsonObject.get("ShouldMarkAsRead") : null;
        // Defaults to true when the key is absent, unlike IsReaded above, which defaults to false.
        boolean shouldMarkAsRead = shouldMarkAsReadEl != null ? shouldMarkAsReadEl.getAsBoolean() : true;

        // pushType is replaced by an empty string when neither key was present, so
        // NotificationData never receives a null push type.
        return new NotificationData(
                title,
                titleEn,
                message,
                messageEn,
                templateId,
                pushType != null ? pushType : "",
                externalData,
                isReaded,
                new Urls(jsonUrl, htmlBodyUrl, htmlBodyEnUrl, markAsReadUrl),
                shouldMarkAsRead
        );
    }
}
