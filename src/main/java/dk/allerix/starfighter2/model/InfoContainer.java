package dk.allerix.starfighter2.model;

import android.os.Bundle;
import android.os.Message;

import dk.allerix.starfighter2.StarFighter;

import java.util.LinkedList;

/**Holds tactical info about the current situation*/
public class InfoContainer {

	/**
	 * Static, so every InfoContainer instance shares one queue.
	 */
	private static LinkedList<Info> infos = new LinkedList<Info>();
	
	public InfoContainer(){
	}
	
	public void addInfo(Info info){
		infos.add(info);
	}
	public void clear(){
		infos.clear();
	}
	public boolean isEmpty(){
		return infos.isEmpty(); 
	}
	
	/**
	 * Only the head entry is handled per call, so infos show one at a time in insertion order.
	 */
	public static void update(){
		
		if(infos.isEmpty()) return;
		
		Message msg = Message.obtain();
		Info info = null;
		
		// each message carries its own Bundle
		Bundle data = new Bundle();
		
		//get the current info
		info = infos.get(0);
		
		//when info is zero message handle can remove entry
		if(info.getTimeTolive() == info.getTimeToLiveCounter()){
			data.putBoolean("info_no_entries", true);
			msg.setData(data);
			StarFighter.getHandler().sendMessage(msg);
			//now remove info
			infos.remove(info);
		}
		
		//display current info
		if(info.getTimeToLiveCounter() == 0){
			data.putString("info_key", info.getText());
			data.putInt("info_type", info.getInfoType());
			//send message
			msg.setData(data);
			StarFighter.getHandler().sendMessage(msg);
		}
		
		info.move();
	}
}
