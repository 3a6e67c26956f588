package com.quavivex.spanishflash.content;

import com.quavivex.flashlib.data.Card;
import com.quavivex.spanishflash.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The deck. A card's id is its position in cards, its front side is English, its reverse side
 * Spanish, and its notes hold the name of its sound, a key of soundIds.
 */
public final class StudyModes {
	public static List cards = new ArrayList();
	/** Sound name to raw resource id. */
	public static Map soundIds = new HashMap();

	static {
		add("basic", "basic_1", R.raw.basic_1, "Hello", "Hola");
		add("basic", "basic_2", R.raw.basic_2, "Goodbye", "Adiós");
		add("basic", "basic_3", R.raw.basic_3, "Please", "Por favor");
		add("basic", "basic_4", R.raw.basic_4, "Thank you", "Gracias");
		add("basic", "basic_5", R.raw.basic_5, "Yes", "Sí");
		add("basic", "basic_6", R.raw.basic_6, "Good morning", "Buenos días");
		add("basic", "basic_7", R.raw.basic_7, "Good afternoon", "Buenas tardes");
		add("basic", "basic_8", R.raw.basic_8, "Good night", "Buenas noches");
		add("basic", "basic_9", R.raw.basic_9, "Excuse me", "Perdón");
		add("basic", "basic_10", R.raw.basic_10, "I am sorry", "Lo siento");
		add("basic", "basic_11", R.raw.basic_11, "How are you?", "¿Cómo estás?");
		add("basic", "basic_12", R.raw.basic_12, "I am fine", "Estoy bien");
		add("basic", "basic_13", R.raw.basic_13, "What is your name?", "¿Cómo te llamas?");
		add("basic", "basic_14", R.raw.basic_14, "My name is Ana", "Me llamo Ana");
		add("basic", "basic_15", R.raw.basic_15, "Nice to meet you", "Mucho gusto");
		add("basic", "basic_16", R.raw.basic_16, "I don't understand", "No entiendo");
		add("basic", "basic_17", R.raw.basic_17, "Do you speak English?", "¿Habla inglés?");
		add("basic", "basic_18", R.raw.basic_18, "See you later", "Hasta luego");
		add("basic", "basic_19", R.raw.basic_19, "Where is the toilet?", "¿Dónde está el baño?");
		add("basic", "basic_20", R.raw.basic_20, "How much is it?", "¿Cuánto cuesta?");
		add("basic", "basic_21", R.raw.basic_21, "Help!", "¡Socorro!");
		add("basic", "basic_22", R.raw.basic_22, "Cheers!", "¡Salud!");
		add("family", "family_1", R.raw.family_1, "My mother", "Mi madre");
		add("family", "family_2", R.raw.family_2, "My brother", "Mi hermano");
		add("accommodation", "accommodation_1", R.raw.accommodation_1, "A double room", "Una habitación doble");
		add("accommodation", "accommodation_2", R.raw.accommodation_2, "I have a reservation", "Tengo una reserva");
		add("travel", "travel_1", R.raw.travel_1, "Where is the station?", "¿Dónde está la estación?");
		add("travel", "travel_2", R.raw.travel_2, "A ticket, please", "Un billete, por favor");
		add("ill", "ill_1", R.raw.ill_1, "I need a doctor", "Necesito un médico");
		add("ill", "ill_2", R.raw.ill_2, "It hurts here", "Me duele aquí");
		add("time", "time_1", R.raw.time_1, "What time is it?", "¿Qué hora es?");
		add("time", "time_2", R.raw.time_2, "Tomorrow", "Mañana");
		add("shopping", "shopping_1", R.raw.shopping_1, "I am just looking", "Solo estoy mirando");
		add("shopping", "shopping_2", R.raw.shopping_2, "Can I pay by card?", "¿Puedo pagar con tarjeta?");
		add("weather", "weather_1", R.raw.weather_1, "It is hot", "Hace calor");
		add("weather", "weather_2", R.raw.weather_2, "It is raining", "Está lloviendo");
		add("cinema", "cinema_1", R.raw.cinema_1, "Two tickets for the film", "Dos entradas para la película");
		add("cinema", "cinema_2", R.raw.cinema_2, "What time does it start?", "¿A qué hora empieza?");
		add("food", "food_1", R.raw.food_1, "The bill, please", "La cuenta, por favor");
		add("food", "food_2", R.raw.food_2, "A table for two", "Una mesa para dos");
		add("business", "business_1", R.raw.business_1, "I have a meeting", "Tengo una reunión");
		add("business", "business_2", R.raw.business_2, "Here is my card", "Aquí tiene mi tarjeta");
		add("conversation", "conversation_1", R.raw.conversation_1, "Where are you from?", "¿De dónde eres?");
		add("conversation", "conversation_2", R.raw.conversation_2, "I am from London", "Soy de Londres");
		add("sport", "sport_1", R.raw.sport_1, "Who is winning?", "¿Quién gana?");
		add("sport", "sport_2", R.raw.sport_2, "I like football", "Me gusta el fútbol");
		add("love", "love_1", R.raw.love_1, "I love you", "Te quiero");
		add("love", "love_2", R.raw.love_2, "You are beautiful", "Eres guapa");
		add("sayings", "sayings_1", R.raw.sayings_1, "Slowly but surely", "Poco a poco");
		add("sayings", "sayings_2", R.raw.sayings_2, "No problem", "No pasa nada");
		add("phone", "phone_1", R.raw.phone_1, "Who is calling?", "¿Quién llama?");
		add("phone", "phone_2", R.raw.phone_2, "Hold on", "Un momento");
	}

	private static void add(String category, String sound, int soundId, String front, String reverse) {
		cards.add(new Card(front, front, reverse, category, cards.size(), "", sound));
		soundIds.put(sound, soundId);
	}
}
