/*
 * Shows a fixed football league directory: a grid of hot leagues above a four-tab area, where each
 * tab shows one regional page of grouped league grids. AppInit sets the layout and fills the
 * MatchModel lists with hardcoded entries. ViewInit inflates the four regional pages, finds the
 * eighteen grids, builds one LeagueMatchAdapter per list and binds each grid to it. ViewListen
 * wires the back button and the tab listener, which swaps the single page held in viewFlipper. The
 * lists, the views page list and tagIndex are shared between these steps.
 */
package com.brarevio.tools.leauge;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brarevio.tools.adapter.LeagueMatchAdapter;
import com.brarevio.tools.liaoqiu.BaseActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.MatchModel;
import com.brarevio.tools.view.NoScrollGridView;
import com.brarevio.tools.view.TabView;
import com.brarevio.tools.view.TopView;

import java.util.ArrayList;
import java.util.List;

public class LeagueMatchActivity extends BaseActivity {
	private TopView topView;
	
	/**
	 * The hot grid sits in the activity's own layout and is found directly; the seventeen regional
	 * grids below live inside the four inflated pages.
	 */
	private NoScrollGridView hotMatchGridView;//热门赛事
	private TabView tabView;
	/**
	 * Despite its name this is a plain LinearLayout; the tab listener keeps exactly one page as
	 * its child at a time.
	 */
	private LinearLayout viewFlipper;
	/**
	 * The Europe grids come from view0, the Asia grids from view1, the America grids from view2
	 * and the international grids from view3.
	 */
	private NoScrollGridView europeCombinedMatchGridView;//欧洲综合赛事
	private NoScrollGridView englandMatchGridView;//英格兰
	private NoScrollGridView spainMatchGridView;//西班牙
	private NoScrollGridView germanyMatchGridView;//德国
	private NoScrollGridView italyMatchGridView;//意大利
	private NoScrollGridView franceMatchGridView;//法国
	private NoScrollGridView hollandMatchGridView;//荷兰
	private NoScrollGridView europeOtherMatchGridView;//欧洲其他国家
	private NoScrollGridView asiaCombinedMatchGridView;//亚洲综合赛事
	private NoScrollGridView chinaMatchGridView;//中国
	private NoScrollGridView japanMatchGridView;//日本
	private NoScrollGridView australiaMatchGridView;//澳大利亚
	private NoScrollGridView americaCombinedMatchGridView;//美洲综合赛事
	private NoScrollGridView amerciaMatchGridView;//美国
	private NoScrollGridView americaOtherMatchGridView;//美洲其他国家
	private NoScrollGridView interCombinedMatchGridView;//国际综合赛事
	private NoScrollGridView northAmericaMatchGridView;//北美预选		
	
	/**
	 * Each adapter is paired one-to-one with a grid and with the list of the same prefix.
	 */
	private LeagueMatchAdapter hotMatchAdapter;
	
	private LeagueMatchAdapter europeCombinedMatchAdapter;
	private LeagueMatchAdapter englandMatchAdapter;
	private LeagueMatchAdapter spainMatchAdapter;
	private LeagueMatchAdapter germanyMatchAdapter;
	private LeagueMatchAdapter italyMatchAdapter;
	private LeagueMatchAdapter franceMatchAdapter;
	private LeagueMatchAdapter hollandMatchAdapter;
	private LeagueMatchAdapter europeOtherMatchAdapter;
	
	private LeagueMatchAdapter asiaCombinedMatchAdapter;
	private LeagueMatchAdapter chinaMatchAdapter;
	private LeagueMatchAdapter japanMatchAdapter;
	private LeagueMatchAdapter australiaMatchAdapter;
	
	private LeagueMatchAdapter americaCombinedMatchAdapter;
	/**
	 * amerciaMatchAdapter is built over americaMatchList and bound to amerciaMatchGridView.
	 */
	private LeagueMatchAdapter amerciaMatchAdapter;
	private LeagueMatchAdapter americaOtherMatchAdapter;
	
	private LeagueMatchAdapter interCombinedMatchAdapter;
	private LeagueMatchAdapter northAmericaMatchAdapter;
	
	private LayoutInflater inflater=null;
	/**
	 * Each page is inflated once and reused on every tab switch, so its grids and adapters stay
	 * bound.
	 */
	private View view0,view1,view2,view3;
	/**
	 * A page's position here is the tab index that selects it: 0 Europe, 1 Asia, 2 America, 3
	 * international.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	/**
	 * Holds the eight hot entries; each one is the same object that also sits in a regional list.
	 */
	private List<MatchModel>hotMatchList = new ArrayList<MatchModel>();
	
	private List<MatchModel>americaCombinedMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>americaMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>americaOtherMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>asiaCombinedMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>chinaMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>japanMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>australiaMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>europeCombinedMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>englandMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>spainMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>germanyMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>italyMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>franceMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>hollandMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>europeOtherMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>interCombinedMatchList=new ArrayList<MatchModel>();
	private List<MatchModel>northAmericaMatchList=new ArrayList<MatchModel>();
	
	
	/**
	 * Index of the page currently inside viewFlipper; it starts at 0 because ViewInit adds view0
	 * first.
	 */
	private int tagIndex=0;
	
	@Override
	protected void AppInit() {
		setContentView(R.layout.view_league_match);
		// Only the list fields are touched here, not views; entries are appended without clearing,
		// so this must run once per activity instance or every entry would appear twice.
		generateLeagueMatchData();
	}

	@Override
	protected void ViewInit() {
		inflater=LayoutInflater.from(context);
		topView=(TopView) findViewById(R.id.topView);
		hotMatchGridView = (NoScrollGridView) findViewById(R.id.hotMatchGridView);
		tabView=(TabView) findViewById(R.id.tabView);
		viewFlipper=(LinearLayout) findViewById(R.id.viewFlipper);
		
		// Inflating with a null parent and attachToRoot false leaves each page detached; the
		// root's layout_ attributes are then ignored and the page gets the LinearLayout's default
		// parameters when it is added.
		view0=inflater.inflate(R.layout.item_league_match_europe, null, false);
		view1=inflater.inflate(R.layout.item_league_match_asia, null, false);
		view2=inflater.inflate(R.layout.item_league_match_america, null, false);
		view3=inflater.inflate(R.layout.item_league_match_internation, null, false);
		
		// Lookups go through the page views, not the activity, because only view0 is ever attached
		// at this point and the activity's findViewById would not reach grids in a detached page.
		europeCombinedMatchGridView=(NoScrollGridView) view0.findViewById(R.id.europeCombinedMatchGridView);
		englandMatchGridView=(NoScrollGridView) view0.findViewById(R.id.englandMatchGridView);
		spainMatchGridView=(NoScrollGridView) view0.findViewById(R.id.spainMatchGridView);
		germanyMatchGridView=(NoScrollGridView) view0.findViewById(R.id.germanyMatchGridView);
		italyMatchGridView=(NoScrollGridView) view0.findViewById(R.id.italyMatchGridView);
		franceMatchGridView=(NoScrollGridView) view0.findViewById(R.id.franceMatchGridView);
		hollandMatchGridView=(NoScrollGridView) view0.findViewById(R.id.hollandMatchGridView);
		europeOtherMatchGridView=(NoScrollGridView) view0.findViewById(R.id.europeOtherMatchGridView);
		asiaCombinedMatchGridView=(NoScrollGridView) view1.findViewById(R.id.asiaCombinedMatchGridView);
		chinaMatchGridView=(NoScrollGridView) view1.findViewById(R.id.chinaMatchGridView);
		japanMatchGridView=(NoScrollGridView) view1.findViewById(R.id.japanMatchGridView);
		australiaMatchGridView=(NoScrollGridView) view1.findViewById(R.id.australiaMatchGridView);
		americaCombinedMatchGridView=(NoScrollGridView) view2.findViewById(R.id.americaCombinedMatchGridView);
		amerciaMatchGridView=(NoScrollGridView) view2.findViewById(R.id.amerciaMatchGridView);
		americaOtherMatchGridView=(NoScrollGridView) view2.findViewById(R.id.americaOtherMatchGridView);
		interCombinedMatchGridView=(NoScrollGridView) view3.findViewById(R.id.interCombinedMatchGridView);
		northAmericaMatchGridView=(NoScrollGridView) view3.findViewById(R.id.northAmericaMatchGridView);
		

		tabView.changeTabbg(R.color.alphawhite);
		// The label order must match the order of views, since the click listener uses the tab's
		// tag as an index into that list.
		tabView.setData(new String[]{"欧洲","亚洲","美洲","国际"});
		
		//标题
		topView.setTitle("资料库");
		topView.changeTopBgTheme();
		
		// Only view0 is attached at first, which matches tagIndex starting at 0.
		viewFlipper.addView(view0);
		views.add(view0);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		
		// The hot adapter alone gets the extra "hot" string; the other seventeen use the
		// two-argument constructor.
		hotMatchAdapter = new LeagueMatchAdapter(context, hotMatchList, "hot");
		americaCombinedMatchAdapter = new LeagueMatchAdapter(context, americaCombinedMatchList);
		amerciaMatchAdapter = new LeagueMatchAdapter(context, americaMatchList);
		americaOtherMatchAdapter = new LeagueMatchAdapter(context, americaOtherMatchList);
		asiaCombinedMatchAdapter = new LeagueMatchAdapter(context, asiaCombinedMatchList);
		chinaMatchAdapter = new LeagueMatchAdapter(context, chinaMatchList);
		japanMatchAdapter = new LeagueMatchAdapter(context, japanMatchList);
		australiaMatchAdapter = new LeagueMatchAdapter(context, australiaMatchList);
		europeCombinedMatchAdapter = new LeagueMatchAdapter(context, europeCombinedMatchList);
		englandMatchAdapter = new LeagueMatchAdapter(context, englandMatchList);
		spainMatchAdapter = new LeagueMatchAdapter(context, spainMatchList);
		germanyMatchAdapter = new LeagueMatchAdapter(context, germanyMatchList);
		italyMatchAdapter = new LeagueMatchAdapter(context, italyMatchList);
		franceMatchAdapter = new LeagueMatchAdapter(context, franceMatchList);
		hollandMatchAdapter = new LeagueMatchAdapter(context, hollandMatchList);
		europeOtherMatchAdapter = new LeagueMatchAdapter(context, europeOtherMatchList);
		interCombinedMatchAdapter = new LeagueMatchAdapter(context, interCombinedMatchList);
		northAmericaMatchAdapter = new LeagueMatchAdapter(context, northAmericaMatchList);
		
		// Each grid is bound once here; because pages are kept and re-added rather than
		// re-inflated, these bindings survive tab switches.
		hotMatchGridView.setAdapter(hotMatchAdapter);
		americaCombinedMatchGridView.setAdapter(americaCombinedMatchAdapter);
		amerciaMatchGridView.setAdapter(amerciaMatchAdapter);
		americaOtherMatchGridView.setAdapter(americaOtherMatchAdapter);
		asiaCombinedMatchGridView.setAdapter(asiaCombinedMatchAdapter);
		chinaMatchGridView.setAdapter(chinaMatchAdapter);
		japanMatchGridView.setAdapter(japanMatchAdapter);
		australiaMatchGridView.setAdapter(australiaMatchAdapter);
		europeCombinedMatchGridView.setAdapter(europeCombinedMatchAdapter);
		europeOtherMatchGridView.setAdapter(europeOtherMatchAdapter);
		englandMatchGridView.setAdapter(englandMatchAdapter);
		spainMatchGridView.setAdapter(spainMatchAdapter);
		germanyMatchGridView.setAdapter(germanyMatchAdapter);
		italyMatchGridView.setAdapter(italyMatchAdapter);
		franceMatchGridView.setAdapter(franceMatchAdapter);
		hollandMatchGridView.setAdapter(hollandMatchAdapter);
		interCombinedMatchGridView.setAdapter(interCombinedMatchAdapter);
		northAmericaMatchGridView.setAdapter(northAmericaMatchAdapter);
	}

	@Override
	protected void ViewListen() {
		//返回按钮
		topView.setBackBtn();
		
		tabView.setMyClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks on views without a tag are ignored.
				if(v.getTag()!=null){
					// The tag must be a numeric string from 0 to 3: parseInt throws
					// NumberFormatException otherwise, and views.get throws
					// IndexOutOfBoundsException outside that range. For example a tab tagged "2"
					// selects view2, the America page.
					int tag=Integer.parseInt(v.getTag().toString());
					// Tapping the tab already shown does nothing, so the same page is not removed
					// and added again.
					if(tag!=tagIndex){
						tagIndex=tag;
						// Removal must come first: a View can have only one parent, and removing
						// the old page detaches it so a later switch can add it back without an
						// IllegalStateException.
						viewFlipper.removeAllViews();
						viewFlipper.addView(views.get(tagIndex));
					}
				}
			}
		});
	}

	@Override
	protected void DataInit() {
	}


	@Override
	protected void Destroy() {
	}
	
	/**
	 * Each MatchModel gets a number, a name, a drawable resource or null, and two grouping
	 * strings; the entry is then appended to the list whose grid shows it.
	 */
	private void generateLeagueMatchData() {
		MatchModel model=null;
		//热门赛事
		model=new MatchModel(36, "英超", R.drawable.match_yingchao, "英格兰", "欧洲");
		hotMatchList.add(model);
		englandMatchList.add(model);
		
		model=new MatchModel(31, "西甲", R.drawable.match_xijia, "西班牙", "欧洲");
		hotMatchList.add(model);
		spainMatchList.add(model);
		
		model=new MatchModel(34, "意甲", R.drawable.match_yijia, "意大利", "欧洲");
		// The order of the two adds only matters within each list, so swapping them here changes
		// nothing; hotMatchList order follows the blocks: 英超, 西甲, 意甲, 德甲, 法甲, 欧冠杯, 欧罗巴, 中超.
		italyMatchList.add(model);
		hotMatchList.add(model);
		
		model=new MatchModel(8, "德甲", R.drawable.match_dejia, "德国", "欧洲");
		hotMatchList.add(model);
		germanyMatchList.add(model);
		
		model=new MatchModel(11, "法甲", R.drawable.match_fajia, "法国", "欧洲");
		franceMatchList.add(model);
		hotMatchList.add(model);
		
		model=new MatchModel(103, "欧冠杯", R.drawable.match_ouguanbei, "综合赛事", "欧洲");
		hotMatchList.add(model);
		// Because the hot blocks run first, europeCombinedMatchList ends as 欧冠杯, 欧罗巴, 欧洲杯.
		europeCombinedMatchList.add(model);
		
		model=new MatchModel(113, "欧罗巴", R.drawable.match_ouluoba, "综合赛事", "欧洲");
		hotMatchList.add(model);
		europeCombinedMatchList.add(model);

		model=new MatchModel(60, "中超", R.drawable.match_zhongchao, "中国", "亚洲");
		hotMatchList.add(model);
		chinaMatchList.add(model);
		
		//其他赛事
		model=new MatchModel(67, "欧洲杯", null, "综合赛事", "欧洲");
		// From here on each entry passes null for the drawable and is added to exactly one list.
		europeCombinedMatchList.add(model);
		
		model=new MatchModel(37, "英冠", null, "英格兰", "欧洲");
		// englandMatchList ends with six entries: 英超 from the hot blocks, then 英冠, 英甲, 英乙, 英足总杯,
		// 英联杯.
		englandMatchList.add(model);
		
		model=new MatchModel(39, "英甲", null, "英格兰", "欧洲");
		englandMatchList.add(model);
		
		model=new MatchModel(35, "英乙", null, "英格兰", "欧洲");
		englandMatchList.add(model);
		
		model=new MatchModel(90, "英足总杯", null, "英格兰", "欧洲");
		englandMatchList.add(model);
		
		model=new MatchModel(84, "英联杯", null, "英格兰", "欧洲");
		englandMatchList.add(model);
		
		model=new MatchModel(81, "国王杯", null, "西班牙", "欧洲");
		spainMatchList.add(model);
		
		model=new MatchModel(9, "德乙", null, "德国", "欧洲");
		germanyMatchList.add(model);
		
		model=new MatchModel(51, "德国杯", null, "德国", "欧洲");
		germanyMatchList.add(model);
		
		model=new MatchModel(83, "意大利杯", null, "意大利", "欧洲");
		italyMatchList.add(model);
		
		model=new MatchModel(12, "法乙", null, "法国", "欧洲");
		franceMatchList.add(model);
		
		model=new MatchModel(54, "法国杯", null, "法国", "欧洲");
		franceMatchList.add(model);
		
		model=new MatchModel(55, "法联杯", null, "法国", "欧洲");
		franceMatchList.add(model);
		
		model=new MatchModel(16, "荷甲", null, "荷兰", "欧洲");
		hollandMatchList.add(model);
		
		model=new MatchModel(17, "荷乙", null, "荷兰", "欧洲");
		hollandMatchList.add(model);
		
		model=new MatchModel(23, "葡超", null, "其他国家", "欧洲");
		europeOtherMatchList.add(model);
		
		model=new MatchModel(29, "苏超", null, "其他国家", "欧洲");
		europeOtherMatchList.add(model);
		
		model=new MatchModel(10, "俄超", null, "其他国家", "欧洲");
		europeOtherMatchList.add(model);
		
		model=new MatchModel(22, "挪超", null, "其他国家", "欧洲");
		europeOtherMatchList.add(model);
		
		model=new MatchModel(26, "瑞典超", null, "其他国家", "欧洲");
		europeOtherMatchList.add(model);

		model=new MatchModel(95, "亚洲杯", null, "综合赛事", "亚洲");
		// chinaMatchList receives nothing past this point, so it holds only 中超 from the hot
		// blocks.
		asiaCombinedMatchList.add(model);
		
		model=new MatchModel(192, "亚冠杯", null, "综合赛事", "亚洲");
		asiaCombinedMatchList.add(model);
		
		model=new MatchModel(25, "日职联", null, "日本", "亚洲");
		japanMatchList.add(model);
		
		model=new MatchModel(284, "日职乙", null, "日本", "亚洲");
		japanMatchList.add(model);
		
		model=new MatchModel(273, "澳超", null, "澳大利亚", "亚洲");
		australiaMatchList.add(model);
		
		model=new MatchModel(1356, "澳足总杯", null, "澳大利亚", "亚洲");
		australiaMatchList.add(model);
		
		//美洲
		model=new MatchModel(224, "美洲杯", null, "综合赛事", "美洲");
		americaCombinedMatchList.add(model);
		
		model=new MatchModel(89, "解放者杯", null, "综合赛事", "美洲");
		americaCombinedMatchList.add(model);
		
		model=new MatchModel(263, "南俱杯", null, "综合赛事", "美洲");
		americaCombinedMatchList.add(model);
		
		model=new MatchModel(344, "美冠杯", null, "综合赛事", "美洲");
		americaCombinedMatchList.add(model);
		
		model=new MatchModel(21, "美职联", null, "美国", "美洲");
		americaMatchList.add(model);
		
		model=new MatchModel(483, "美公开赛", null, "美国", "美洲");
		americaMatchList.add(model);
		
		model=new MatchModel(2, "阿根廷甲", null, "其他国家", "美洲");
		americaOtherMatchList.add(model);
		
		model=new MatchModel(4, "巴西甲", null, "其他国家", "美洲");
		americaOtherMatchList.add(model);
		
		model=new MatchModel(415, "智利甲", null, "其他国家", "美洲");
		americaOtherMatchList.add(model);
		
		model=new MatchModel(140, "墨西联", null, "其他国家", "美洲");
		americaOtherMatchList.add(model);
		
		//国际
		model=new MatchModel(75, "世界杯", null, "国家赛事", "国际");
		// interCombinedMatchList ends with six entries in the order they are added below.
		interCombinedMatchList.add(model);
		
		model=new MatchModel(650, "欧洲预选", null, "国家赛事", "国际");
		interCombinedMatchList.add(model);
		
		model=new MatchModel(648, "亚洲预选", null, "国家赛事", "国际");
		interCombinedMatchList.add(model);
		
		model=new MatchModel(652, "南美预选", null, "国家赛事", "国际");
		interCombinedMatchList.add(model);
		
		model=new MatchModel(651, "非洲预选", null, "国家赛事", "国际");
		interCombinedMatchList.add(model);
		
		model=new MatchModel(653, "北美预选", null, "国家赛事", "国际");
		interCombinedMatchList.add(model);
		
		model=new MatchModel(304, "世俱杯", null, "北美预选", "国际");
		// This is the only entry in northAmericaMatchList, shown in the northAmericaMatchGridView
		// of view3.
		northAmericaMatchList.add(model);

	}
}
