/*
 * Lists every saved score from ScoreDao in a ListView and opens ScoreDetails when a row is tapped.
 * Each row puts its record id in a text view. The click handler parses that id back into an int,
 * sends it as the "score_Id" extra and finishes the host activity. When there are no records,
 * neither the adapter nor the click listener is set, so the list stays empty.
 */
package com.app.candymath;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.candymath.database.ScoreDao;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreListFragment extends Fragment{

	ListView listView;
	ListAdapter adapter;	
	/**
	 * Each row maps the keys id, name and operation to strings, and the rows are loaded again each
	 * time the view is created.
	 */
	ArrayList<HashMap<String, String>> scoreRecords;
	ViewGroup container;
	TextView scoreIdText;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.activity_saved_name, container, false);
		Fragment fragment = new Fragment();
		fragment.L();
		listView = (ListView)v.findViewById(R.id.list);
		this.container = container;
		ScoreDao scoreDao = new ScoreDao(getActivity());
		scoreRecords = scoreDao.getAllScores();

		if(scoreRecords.size() !=0){

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					scoreIdText = (TextView) view.findViewById(R.id.score_id);
					String scoreId = scoreIdText.getText().toString();

					// parseInt throws NumberFormatException unless the row text is a decimal
					// integer; for example "12" gives 12.
					int sId=Integer.parseInt(scoreId);

					Intent intent = new Intent(getActivity(), ScoreDetails.class);
					intent.putExtra("score_Id", sId);
					startActivity(intent);
					// The host finishes so that no stale list stays under ScoreDetails, whose back
					// handling opens FirstActivity instead.
					getActivity().finish();


				}

			});

			// The keys id, name and operation map in order onto score_id, txtNm and txtDt.
			adapter = new SimpleAdapter(getActivity(), scoreRecords,
					R.layout.list_detail, new String[] { "id", "name",
							"operation"}, new int[] {
					R.id.score_id,R.id.txtNm, R.id.txtDt });
			listView.deferNotifyDataSetChanged();
			listView.setAdapter(adapter);
		}

		return v;
	}

}
