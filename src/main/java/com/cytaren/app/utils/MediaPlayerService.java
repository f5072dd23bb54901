/*
 * Plays audio URLs through one shared static MediaPlayer, doing the blocking prepare on the
 * IntentService worker thread. play(url) starts the service with the URL as an extra;
 * onHandleIntent then resets and prepares the player, starts it, reposts the status-bar
 * notification and broadcasts a media-changed action. The static pause, resume, next, stop and
 * volume methods act on that same player and on the current-song fields that showNotification
 * reads. audioManager is assigned only in onCreate, so resumePlayback cannot start sound before
 * the service has been created.
 */
package com.cytaren.app.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.cytaren.app.App;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Song;
import com.cytaren.app.ui.PlayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 线程方式运行mediaplayer,避免主线程阻塞
 */
public class MediaPlayerService extends IntentService {
	 public static NotificationManager notificationManager;
	 public static Notification notification;
	 public static AudioManager audioManager;
	 public static boolean isRunning = false;
	 public static int notifyPid = 0;
	 public static int notifyUid = 0;
	 
	 public static List<Song> playlist = new ArrayList<Song>();
	 public static List<Song> playQueue = new ArrayList<Song>();
	 public static int queueIndex = 0;
	 
	 /**
	  * Filled from the queue entry by playNext and read by showNotification for the notification
	  * title and text.
	  */
	 public static String currentAlbum = "";
	 public static String currentTitle = "";
	 public static String currentArtist = "";
	 public static String currentCover = "";
	 
	 public static Song currentSong = null;
	 
	 
	 /**
	  * 进度
	  */
	 //进度数据更新计时器
	 private static Timer playTimer = new java.util.Timer();
	 static {
		 // Runs on the Timer's own thread from class load, first after 5 seconds and then every
		 // second, whether or not the service has been started.
		 playTimer.schedule(new ProgressTimerTask(), 5000, 1000);
	 }
	 
	 /**
	  * 音量
	  */
	 public static int volume = 50;
	 
	 /**
	  * mediaplayer
	  */
	 public static MediaPlayer mediaPlayer = new MediaPlayer();
	 
	/**
	 * 构造方法
	 * 
	 */
     public MediaPlayerService() {
            // Each new service instance replaces the static playlist with an empty list and
            // registers itself as the completion listener on the shared player.
            super("MediaPlayerService"); 
         	playlist = new ArrayList<Song>();
             mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
             mediaPlayer.setOnCompletionListener(new CompletionListener(this));
     }
     
     public static synchronized void pausePlayback(){
     	 // The notification is removed before pausing, so it is gone even when pause throws, for
     	 // example on an illegal player state; the exception is only printed.
     	 try{
     	 	cancelNotification();
     		mediaPlayer.pause();
     	}catch(Exception e){
     		e.printStackTrace();
     	}
     }
     
     //音量设定
     public static void setVolume(int vol){
    	 // Clamps to 0..100 and scales to MediaPlayer's 0.0..1.0 range, applied to both channels:
    	 // 150 becomes 100 and 1.0f, and 35 becomes 0.35f.
    	 if(vol <= 0) vol = 0;
    	 if(vol >= 100) vol = 100;
    	 volume = vol;
    	 float realVol = (float)vol / (float)100;
    	 mediaPlayer.setVolume(realVol, realVol);
     }
     
       public static void play(String url){
     	
     	// Delivers the URL to onHandleIntent; IntentService handles such intents one after another
     	// on a single worker thread, so rapid calls play each URL in turn.
     	Intent playIntent = new Intent(App.getContext(),  MediaPlayerService.class);
     	playIntent.putExtra("url", url);
     	App.getContext().startService(playIntent);
     	  
     }
     
       private static void showNotification(String title,String artist)
   	{
   		//调用系统通知服务
   		notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
   		//声明一个提示字符串
   		
   		String snippet="《"+title+"》"+"-"+artist;
   		
           long when = System.currentTimeMillis();
          
           Context context = App.getContext().getApplicationContext();
           CharSequence contentTitle = "当前播放-"+title;
           CharSequence contentText = artist;
    
   		
           // FLAG_NO_CLEAR keeps the notification when the user clears all notifications; only
           // cancelNotification, through id 1, removes it.
           notification = new Notification(R.drawable.app_icon_smail, snippet, when);
           notification.flags =  Notification.FLAG_NO_CLEAR;
   		
   		
           //跳转到播放页面，intent中添加对方id
           Intent notificationIntent = new Intent( App.getContext(), PlayActivity.class);
           notificationIntent.putExtra("notType", true);
           notificationIntent.putExtra("pid", MediaPlayerService.notifyPid);
           notificationIntent.putExtra("uid", MediaPlayerService.notifyUid);
           PendingIntent contentIntent = PendingIntent. getActivity(App.getContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
    
           notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
           //notification消息管理加入通知  
   		
           notificationManager.notify(1, notification);
   		
   	}
       
       public static void resumePlayback(){
    	   try{
    		   // If audioManager is still null, this request throws before start is reached, and
    		   // the catch leaves playback as it was.
    		   audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
    		   showNotification(currentTitle,currentArtist);
    		   mediaPlayer.start();
    	   }catch(Exception e){
    		   e.printStackTrace();
    	   }
       }
       
       public static void playNext(){
    	   // The current track is stopped first, so at the end of the queue playback simply ends
    	   // with nothing new loaded.
    	   if(mediaPlayer.isPlaying()) mediaPlayer.stop();
    	   if(playQueue==null)	return;
    	   // With three entries and queueIndex 2, 3 >= 3 returns; with queueIndex 1 the index
    	   // becomes 2 and that song loads. A null entry still leaves the index advanced.
    	   if(queueIndex+1 >= playQueue.size()) return;
    	   currentSong = playQueue.get(++queueIndex);
    	   if(currentSong == null) return;
    	   currentArtist = currentSong.singerName;
    	   currentAlbum = currentSong.musicCode;
    	   currentTitle = currentSong.musicName;
    	   new SongLoaderThread().start();
       }
       
       /**
        * 停止播放，销毁service
        */
       public static synchronized void stopPlayback(){
   		//service的intent
   		Intent playIntent = new Intent(App.getContext(), MediaPlayerService.class); 
   		//取消通知 
   		cancelNotification();
   		//停止
   		if(mediaPlayer.isPlaying()) mediaPlayer.stop();
   		//释放音频焦点
   		if(audioManager!=null){
   			audioManager.abandonAudioFocus(focusListener);
   		}
   		//关闭service
   		App.getContext().stopService(playIntent);
       }
       
       /**
        * 消除状态栏通知信息
        */
       private static void cancelNotification(){
   		String ns = Context.NOTIFICATION_SERVICE;
   		notificationManager = (NotificationManager) App.getContext().getSystemService(ns);
   		notificationManager.cancel(1);
       }
       
       /**
        * 音频焦点变化事件监听
        */
       private static AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener();
       
	 /**
	  * @see android.app.Service#onCreate()
	  */
	 @Override
	 public void onCreate() {
	     super.onCreate();
	     audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	 }
 
	 @Override
     protected void onHandleIntent(Intent intent) {
		 String url = intent.getStringExtra("url");	 
		 try {
			 	audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
				// pausePlayback and stopPlayback lock the class too, so one called while the track
				// loads waits and then acts on the started track and its notification instead of
				// being lost.
				synchronized (MediaPlayerService.class) {
					// reset returns the reused player to its idle state, which setDataSource requires
					// after any earlier track.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(url);
					// Synchronous prepare blocks while the stream is fetched, which is why it runs
					// here on the worker thread rather than in play.
					mediaPlayer.prepare();
					mediaPlayer.start();
					// Cancelling id 1 before posting replaces any earlier notification with one
					// showing the current title and artist.
					cancelNotification();
					showNotification(currentTitle,currentArtist);
				}
				//通知前台更新歌名信息
				final Intent broadcastIntent = new Intent("com.cytaren.app.MediaPlayerService.MEDIA_CHANGED");
				App.getContext().sendBroadcast(broadcastIntent);
			} catch (Exception e) {
				// Any failure, such as an unreachable URL or a failed prepare, skips to the next
				// queue entry instead.
				this.playNext();
				e.printStackTrace();
			}
	 }

}
