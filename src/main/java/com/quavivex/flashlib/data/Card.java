package com.quavivex.flashlib.data;

/**
 * A flash card: front and reverse side, category, answer, image URL and notes.
 */
public final class Card {
	
	private String frontSide;
	private String reverseSide;

	/** Category of the card. */
	private String category;
	/**
	 * Always HTML; no constructor or setter changes it.
	 */
	private CardType type = CardType.HTML;
	private String answer;
	private String imageUrl;
	private String notes;
	
	//id of the card, also its row id in the database
	private int cardId;
	public Card(){
		
	}
	public Card(String answer,String frontSide,String reverseSide,String category,int id,String imageUrl){
		super();
		this.frontSide=frontSide;
		this.reverseSide=reverseSide;
		this.category=category;
		this.cardId = id;
		this.answer = answer;
		this.imageUrl=imageUrl;	
	}

	public Card(String answer,String frontSide,String reverseSide,String category,int id,String imageUrl, String notes){
		
		this(answer,frontSide,reverseSide,category,id,imageUrl);
		this.notes = notes;
		
	}
	
	public final String getFrontSide(){
		
		return frontSide;
	}
	
	public final String getReverseSide(){
		
		return reverseSide;
	}
	
	public final String getCategory(){
		
		return category;
	}
	
	public final int getCardId(){
		
		return cardId;
	}
	public final String getAnswer() {
		
		return answer;
	}
	
	public final String getImageUrl(){
		
		return imageUrl;
	}
	
	public final String getNotes(){
		
		return notes;
	}
	
	/**
	 * Leaves out category, answer, id and image.
	 */
	public final String toString(){
		
		return "FrontSide:" + frontSide +
				",ReverseSide:" + reverseSide +
				",CardType:" + type;
	}
}
