/*
 * Replays queued tracking URLs in the background. A daemon timer wakes after one minute and reads
 * a serialized RequestQueue from the file cache. It sends each entry as an HTTP GET and writes the
 * queue back with failed entries re-added. The timer is cancelled at the end of the first run that
 * finds a connected network, whatever that run's outcome, so repeated runs happen only while no
 * network is connected.
 */
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridenia.sdk.ad.factories.HttpClientFactory;
import com.bridenia.sdk.ad.util.FileCache;
import com.bridenia.sdk.ad.util.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;

public class AsynBackPostTask {

	protected Context mContext;
	private static final int TIMER_INTERVAL = 1;
	/**
	 * The true flag makes this a daemon timer, so it does not keep the process alive.
	 */
	private Timer timer = new Timer( true );// 创建定时器
	private FileCache fileCache;

	/**
	 * 类的构造函数
	 * 
	 * @param context
	 */
	public AsynBackPostTask(Context context) {
		this.mContext = context;
		fileCache = new FileCache( context );
		// The first run comes after 60 seconds, then one runs every 60 seconds until the timer is
		// cancelled.
		timer.schedule( new BackPostTask(), 60000, 60*1000 );
	}

	class BackPostTask extends TimerTask {
		@Override
		public void run() {
			// Without a connection nothing is read and the timer stays scheduled for the next
			// minute.
			if ( isNetworkAvailable() ) {
				File f = fileCache.getFile( "trackingQueue" );
				List<String> failQueue = new ArrayList<String>();
				ObjectInputStream ois;
				try {
					ois = new ObjectInputStream( new FileInputStream( f ) );
					RequestQueue rq = ( RequestQueue ) ois.readObject();

					HttpClient mHttpClient = HttpClientFactory.create( 600 * 1000 );
					while ( true ) {
						TrackingRequest url = rq.poll();
						if ( url == null ) {
							break;
						}
						synchronized ( mHttpClient ) {
							try {
								HttpGet httpget = new HttpGet( url.requestUrl );
								HttpResponse httpResponse = mHttpClient.execute( httpget );
								httpget.abort();
								int reCode = httpResponse.getStatusLine().getStatusCode();
								String reStr = httpResponse.getStatusLine().getReasonPhrase();

								// A 200 whose reason phrase is not exactly OK, or any other code
								// below 500 such as 404, is neither logged nor retried, so that
								// URL is dropped.
								if ( reCode == 200 && "OK".equals( reStr ) ) {
									Tools.d( reCode + "send " + reStr + " " + httpget.getURI() );
								} else if ( reCode >= 500 ) {
									failQueue.add( url.requestUrl );
								}
							} catch ( Exception e ) {
								// Network and protocol errors are retried in the same way as 5xx
								// replies.
								failQueue.add( url.requestUrl );
							}

						}
					}
					shutdownHttpClient( mHttpClient );
					cancel();
					// 失败的请求重新放回队列
					Iterator<String> it = failQueue.iterator();
					TrackingRequest trackingUrl = null;
					while ( it.hasNext() ) {
						String temp = it.next();
						// Re-queued entries get the current time as their date.
						trackingUrl = new TrackingRequest( temp, new Date() );
						rq.add( trackingUrl );
					}
					// Saved only after a full pass; any exception before this point leaves the
					// file with its earlier contents.
					fileCache.saveObject( f, rq );
				} catch ( StreamCorruptedException e1 ) {
					Tools.d( "send exposure url caused StreamCorrutedException" );
				} catch ( FileNotFoundException e1 ) {
					Tools.d( "send exposure url caused FileNotFoundException" );
				} catch ( IOException e1 ) {
					Tools.d( "send exposure url caused IOException" );
				} catch ( ClassNotFoundException e ) {
					Tools.d( "send exposure url Exception" );
				}catch ( Exception e ) {
				} finally {
					// Runs on every path through the try, ending all future runs of this timer.
					timer.cancel();
				}

			}
		}

		private void shutdownHttpClient(HttpClient client) {
			if ( client != null ) {
				ClientConnectionManager connectionManager = client.getConnectionManager();
				if ( connectionManager != null ) connectionManager.shutdown();
			}
		}

		/**
		 * Requires a connected network; one that is still connecting is not enough.
		 */
		private boolean isNetworkAvailable() {
			ConnectivityManager cm = ( ConnectivityManager ) mContext.getSystemService( Context.CONNECTIVITY_SERVICE );
			NetworkInfo info = cm.getActiveNetworkInfo();
			if ( info != null && info.isConnected() ) return true;
			return false;
		}
	}
}
