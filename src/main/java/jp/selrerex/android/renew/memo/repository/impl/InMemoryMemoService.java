/*
 * Keeps memos in a static in-process list and answers create, update, delete and list requests
 * against it, each reply carrying status code 200. All methods share the static memoItems list and
 * the id counter, so state persists between calls, and createMockData resets both.
 */
package jp.selrerex.android.renew.memo.repository.impl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.data.memo.CreateMemoRequest;
import jp.selrerex.common.data.memo.CreateMemoResponse;
import jp.selrerex.common.data.memo.DeleteMemoRequest;
import jp.selrerex.common.data.memo.DeleteMemoResponse;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.data.memo.MemoListRequest;
import jp.selrerex.common.data.memo.MemoListResponse;
import jp.selrerex.common.data.memo.MemoUpdateRequest;
import jp.selrerex.common.data.memo.MemoUpdateResponse;

public class InMemoryMemoService {

	private static List<MemoItem> memoItems = new ArrayList<MemoItem>();
	/**
	 * Next id to hand out; a memo's id is this counter's decimal string, so after createMockData
	 * the next memo gets "100".
	 */
	private static int id = 0;
	private static int MOCK_ITEM_COUNT = 100;
	private static int UNIFIED = -1;

	public static CreateMemoResponse creatMemo(CreateMemoRequest request) {
		// Post-increment gives the memo the current counter value, and insertion at index 0 keeps
		// the newest created memo first.
		String idNumber = String.valueOf(id++);
		MemoItem memoItem = new MemoItem(idNumber, request.getCreatedDate(), request.getContent());
		memoItems.add(0, memoItem);

		CreateMemoResponse response = new CreateMemoResponse(memoItem);

		response.setCode(200);
		return response;
	}

	public static final void createMockData() {
		memoItems.clear();
		// With MOCK_ITEM_COUNT 100, items "0" to "99" are built, each dated id days before now.
		// The reverse then puts "99" (99 days back) first and "0" (today) last, leaving id at 100.
		id = 0;

		for (int i = 0; i < MOCK_ITEM_COUNT; i++) {
			MemoItem memoItem = createMockMemoItem();
			memoItems.add(memoItem);
		}
		Collections.reverse(memoItems);
	}

	private static MemoItem createMockMemoItem() {
		Calendar c = Calendar.getInstance();
		String idNumber = String.valueOf(id);
		c.add(Calendar.DAY_OF_YEAR, -id);
		MemoItem memoItem = new MemoItem(idNumber, c.getTime(), idNumber + "議事録\n - 目的：「○○」のプロモーション戦略策定\n - 決定事項・テレビ、新聞、雑誌、Webの各媒体を通じて議事録\n - 目的：「○○」のプロモーション戦略策定\n - 決定事項：\n・テレビ、新聞、雑誌、Webの各媒体を通じて" + "http://google.com , mailto:user@mail.example");
		id++;
		return memoItem;
	}

	public static DeleteMemoResponse deleteMemoResponse(DeleteMemoRequest request) {
		DeleteMemoResponse response = new DeleteMemoResponse();

		response.setCode(200);

		List<String> ids = request.getMemoIds();
		if (ids != null) {
			// This loop variable shadows the static counter, which stays unchanged. Every memo
			// matching each id is removed, one full scan per id. A null id list or unknown ids
			// remove nothing, and 200 is still returned.
			for (String id : ids) {
				Iterator<MemoItem> temp = memoItems.iterator();
				while (temp.hasNext()) {
					if (temp.next().getId().equals(id)) {
						temp.remove();// removing through the iterator avoids ConcurrentModificationException
					}
				}
			}

		}

		return response;
	}

	/**
	 * Returns the first position whose memo id equals the argument, or UNIFIED if none; a null id
	 * throws NullPointerException.
	 */
	private static int findIndexWithId(String id) {
		int position = UNIFIED;
		for (MemoItem memoItem : memoItems) {
			if (id.equals(memoItem.getId())) {
				position = memoItems.indexOf(memoItem);
				break;
			}
		}
		return position;
	}

	public static MemoListResponse getListMemoResponse(MemoListRequest request) {
		MemoListResponse response = new MemoListResponse();

		response.setCode(200);

		return response;
	}

	public static MemoUpdateResponse updateMemo(MemoUpdateRequest request) {
		MemoUpdateResponse response = new MemoUpdateResponse();

		response.setCode(200);

		String memoId = request.getMemoId();
		String content = request.getContent();

		// Every memo with the requested id gets the new content in place; with no match the reply
		// still reports 200, and a null memo id throws NullPointerException.
		for (MemoItem memo : memoItems) {
			if (memoId.equals(memo.getId())) {
				memo.setContent(content);
			}
		}

		return response;
	}
}
