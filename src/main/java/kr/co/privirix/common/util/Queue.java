package kr.co.privirix.common.util;

import java.util.LinkedList;

/**
 * @목적	: LinkedList를 이용한 FIFO 큐
 */
public class Queue extends LinkedList {

	//=======================================
	// 생성자
	//=======================================
	/** 디폴트 생성자 */
	public Queue() {
	    //디폴트 생성자
	}

	//=======================================
	// Public Method
	//=======================================

   /**
	* 큐의 첫 번째 object를 꺼내어 반환한다.
	* 큐가 비어 있으면 EmptyQueueException이 발생한다.
	*/
	public synchronized Object dequeue() {
		// peek throws EmptyQueueException on an empty queue before anything is removed.
		Object probe = peek();
		removeFirst();
		return probe;
	}

	/**
	 * Not synchronized, unlike the queue methods; inherited LinkedList methods are unsynchronized
	 * too.
	 */
	public boolean empty() {
		if(size() == 0) return true;
		return false;
	}

   /**
	* 큐의 끝에 object를 추가한다.
	* @param obj 추가할 object
	* @return 추가한 object
   */
	public synchronized Object enqueue(Object obj) {
		addLast(obj);
		return obj;
	}

   /**
	* 큐의 첫 번째 object를 제거하지 않고 반환한다.
	* 큐가 비어 있으면 EmptyQueueException이 발생한다.
	* @return 첫 번째 object
   */
	public synchronized Object peek() {
		if (size() == 0)
			throw new EmptyQueueException();

		return getFirst();
	}

	public synchronized int search(Object obj) {
		// Returns the zero-based index from the head, or -1 if absent.
		return indexOf(obj);
	}
}
