/*
 * Plays a queue of timed subjects one at a time: each call to handleCurrentMovieSubject starts the
 * head subject once, sending its type and text to the StarFighter handler, and drops it after its
 * time limit. With the queue empty, each call sends a none message and marks the movie completed.
 */
package dk.allerix.starfighter2.model;

import android.os.Bundle;
import android.os.Message;

import dk.allerix.starfighter2.StarFighter;

import java.util.ArrayList;

/** This class contains and manages the movie sequence. */
public class Movie {
	
	public static final int MOVIE_TYPE_NONE = 0;
	public static final int MOVIE_TYPE_INTRO = 1;
	public static final int MOVIE_TYPE_SUBTITLE = 2;

	/**
	 * Start time of the current subject; it is static, so all Movie instances share it.
	 */
	public static long time;

	private ArrayList<MovieSubject> movieSubjects = new ArrayList<MovieSubject>();
	
	private boolean completed;

	public void addSubtitle(Subtitle subtitle){
		movieSubjects.add(subtitle);
	}
	public void addIntro(Intro intro){
		movieSubjects.add(intro);
	}
	
	public void handleCurrentMovieSubject(){
		if(!movieSubjects.isEmpty()){
			//get current movie object
			MovieSubject movieSubject = movieSubjects.get(0);
			if(!movieSubject.isStarted()){
				movieSubject.setStarted(true);
				time = System.currentTimeMillis();
				sendMovieTypeMsg(movieSubject.getType(), movieSubject);
			}

			// Removing a subject and starting the next happen on separate calls: the next subject
			// starts on the following call, which also resets time.
			if(System.currentTimeMillis()-time > movieSubject.getTimeLimit()){
				movieSubjects.remove(0);
			}
		}else{
			// This repeats on every call once the queue is empty.
			sendMovieTypeMsg(MOVIE_TYPE_NONE, null);
			completed = true;
			movieSubjects.clear();
		}
	}
	
	private void sendMovieTypeMsg(int type, MovieSubject movieSubject){
		Message msg = Message.obtain();
		// each message carries its own Bundle
		Bundle data = new Bundle();
		data.putInt("show_movie", type);

		// The type decides the cast, so a subject's type must match its class; a subtitle is sent
		// as its text followed by its role.
		if(type == MOVIE_TYPE_SUBTITLE){
			Subtitle subtitle = (Subtitle) movieSubject;

			String[] subtitleArray = new String[2];
			subtitleArray[0] = subtitle.getText();
			subtitleArray[1]=  subtitle.getRole();

			data.putStringArray("show_movie_subtitle", subtitleArray);
		}else if(type == MOVIE_TYPE_INTRO){
			Intro intro = (Intro) movieSubject;
			data.putString("show_movie_intro", intro.getIntroLine());
		}

		msg.setData(data);
		StarFighter.getHandler().sendMessage(msg);
	}
	
	public boolean isCompleted(){
		return completed;
	}
}
