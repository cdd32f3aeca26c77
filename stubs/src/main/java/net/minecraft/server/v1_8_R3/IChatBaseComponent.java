/*
 * A class here where the server has an interface. It keeps only text, hover value, click and extra
 * parts, and toString writes them as "Look {hover: a hint}".
 */
package net.minecraft.server.v1_8_R3;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

/**
 * Stand-in for the server's chat component: text with hover and click parts and its extra parts,
 * as the client would show them.
 */
public class IChatBaseComponent {

	private final String text;
	private final String hover;
	private final String click;
	private final List<IChatBaseComponent> extra = new ArrayList<IChatBaseComponent>();

	private IChatBaseComponent(JsonObject json) {
		text = json.has("text") ? json.get("text").getAsString() : "";
		hover = json.has("hoverEvent") ? json.getAsJsonObject("hoverEvent").get("value").getAsString() : null;
		JsonObject clickEvent = json.getAsJsonObject("clickEvent");
		click = clickEvent == null ? null : clickEvent.get("action").getAsString() + " " + clickEvent.get("value").getAsString();
		if (json.has("extra"))
			for (JsonElement part : json.getAsJsonArray("extra"))
				extra.add(new IChatBaseComponent(part.getAsJsonObject()));
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(text);
		if (hover != null)
			b.append(" {hover: ").append(hover).append('}');
		if (click != null)
			b.append(" {click: ").append(click).append('}');
		for (IChatBaseComponent part : extra)
			b.append(part);
		return b.toString();
	}

	public static class ChatSerializer {

		/**
		 * Parses the JSON strictly: malformed JSON throws JsonParseException.
		 */
		public static IChatBaseComponent a(String json) {
			try {
				JsonReader reader = new JsonReader(new StringReader(json));
				JsonElement element = new Gson().getAdapter(JsonElement.class).read(reader);
				if (reader.peek() != JsonToken.END_DOCUMENT)
					throw new JsonParseException("trailing data in " + json);
				return new IChatBaseComponent(element.getAsJsonObject());
			} catch (IOException | IllegalStateException e) {
				throw new JsonParseException(e);
			}
		}
	}
}
