/*
 * Keeps a local SQLite store of military ranks and the sections they belong to, and serves it
 * through the DatabaseOperations methods, each of which hands its result to a SuccessCallback as a
 * list plus one extra object. Two tables are used: MAIN holds one row per section and language,
 * and RANKS holds one row per rank, linked to its section because RanksType carries the same
 * number as the MAIN Key. On first creation, or on upgrade from any version below 7, both tables
 * are dropped, recreated and filled with built-in English and Russian rows. Reads turn rows into
 * Ranking and Section objects, while updates and deletes find a rank row by the pair of STAMP and
 * Language.
 */
package app.ranks.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.firebase.firestore.FirebaseFirestore;

import app.listeners.DatabaseOperations;
import app.listeners.SuccessCallback;
import app.model.Ranking;
import app.model.Section;
import app.model.TitleSeparator;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Extends SQLiteOpenHelper, so the file is opened lazily by getReadableDatabase or
 * getWritableDatabase. That first open is what runs onCreate or onUpgrade, and with them the
 * seeding below, inside the helper's own transaction.
 */
public class RanksDatabaseHelper extends SQLiteOpenHelper implements DatabaseOperations {
    /**
     * File name of the database in the app's database directory; a different name makes the helper
     * create and seed a separate file.
     */
    public static final String DATABASE_NAME = "Ranks_data";
    /**
     * Compared with the version stored in the file's user_version; a lower stored number calls
     * onUpgrade. Raising this to 8 rebuilds nothing unless updateMyDatabase also gains a branch
     * for files already at 7, because its only branch tests for below 7.
     */
    public static final int DATABASE_VERSION = 7;
    public FirebaseFirestore mFirestore;

    /**
     * Passes a null CursorFactory, so queries return the platform's default cursors; no file is
     * opened until a database getter is first called.
     */
    public RanksDatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Inserts the built-in rows through the db handed to onCreate or onUpgrade rather than through
     * getWritableDatabase, which cannot be called re-entrantly while the helper is still opening
     * the file. The 10-argument calls resolve to the RANKS overload and the 7-argument calls to
     * the MAIN overload, chosen by arity. Each rank appears once in Russian and once in English
     * with the same RanksType, grade and STAMP, so a STAMP alone matches two rows and Language is
     * needed to pick one.
     */
    private void templateDataFirestore(SQLiteDatabase db) {

        // MAIN rows: the arguments are title, Type, Key, logo resource name and Description, so
        // Type and Key both hold the section number 1 to 4 here and Description holds a short code
        // string.
        updateDataFirestore(db, "British Army", 1, 1, "british_army_logo", "TEG_ARMY", "en");
        updateDataFirestore(db, "Royal Navy", 1, 2, "royal_navy_logo", "TEG_NAVY", "en");
        updateDataFirestore(db, "Royal Air Force", 1, 3, "royal_air_logo", "TEG_AIR", "en");
        updateDataFirestore(db, "Royal Marines", 1, 4, "royal_marines_logo", "TEG_MAR", "en");

        // The Russian MAIN rows reuse the Key, Type, logo and code string of the English rows, so
        // in the seeded data a lookup by Key and Language finds one row for each pair.
        updateDataFirestore(db, "Британская армия", 1, 1, "british_army_logo", "TEG_ARMY", "ru");
        updateDataFirestore(db, "Королевский флот", 1, 2, "royal_navy_logo", "TEG_NAVY", "ru");
        updateDataFirestore(db, "Королевские военно-воздушные силы", 1, 3, "royal_air_logo", "TEG_AIR", "ru");
        updateDataFirestore(db, "Королевские пехотинцы", 1, 4, "royal_marines_logo", "TEG_MAR", "ru");

        //ru
        //NCO - ru - ARMY - enlisted (rank & file) & non-commissioned officers' ranks
        updateDataFirestore(db, 1, "Рядовой", "Без знаков различия",
                "army_0", 1, "Рядовой и сержантский состав", "ru", "OR-1", 0);
        // Army ranks carry RanksType 1 and STAMP values 0 to 18, always the grade minus one.
        // getItemsFromDB orders by RanksGrade, so the grade, not the order of these calls, decides
        // where each rank appears and where a new heading begins.
        updateDataFirestore(db, 2, "Младший капрал", "Знаком различия служит, одна угловая скобка",
                "army_1", 1, "Рядовой и сержантский состав", "ru", "OR-3", 1);
        updateDataFirestore(db, 3, "Капрал", "Знаком различия служат, две угловые скобки",
                "army_2", 1, "Рядовой и сержантский состав", "ru", "OR-4", 2);
        updateDataFirestore(db, 4, "Сержант", "Сержанты носят три угловые скобки",
                "army_3", 1, "Рядовой и сержантский состав", "ru", "OR-6", 3);
        updateDataFirestore(db, 5, "Штаб-сержант", "Знаком различия служит, корона над тремя угловыми скобками",
                "army_4", 1, "Рядовой и сержантский состав", "ru", "OR-7", 4);
        // Grades 6 and 7 switch RanksStructure to the warrant-officer heading, so getItemsFromDB
        // emits its second TitleSeparator just before grade 6.
        updateDataFirestore(db, 6, "Уорент-офицер 2 класса", "WO2 носят корону, корона окруженная венком для Quartermaster Sergeants", "army_5",
                1, "Уорент-офицеры", "ru", "OR-8", 5);
        updateDataFirestore(db, 7, "Уорент-офицер 1 класса", "WO1 носят королевский герб, в зависимости от назначения окруженую венком", "army_6",
                1, "Уорент-офицеры", "ru", "OR-9", 6);
        //F - OFFICER CADDET
        updateDataFirestore(db, 8, "Кадет офицерского училища",
                "Это звание учащегося Королевской Военной Академии в Сандхурсте", "army_7",
                1, "Офицерский состав", "ru", "OF(D)", 7);
        //OFFICER - OF-1
        updateDataFirestore(db, 9, "Второй лейтенант",
                "Знаком различия служит, обращённая остриём вверх четырёхконечная звезда", "army_8",
                1, "Офицерский состав", "ru", "OF-1", 8);
        // RanksGorup repeats "OF-1" for grades 9 and 10; no query in this class filters or sorts
        // on that column, so repeated codes do not affect ordering.
        updateDataFirestore(db, 10, "Лейтенант",
                "Знаком различия служат, обращённые остриём вверх вертикально расположеные две четырёхконечных звезды", "army_9",
                1, "Офицерский состав", "ru", "OF-1", 9);
        updateDataFirestore(db, 11, "Капитан",
                "Знаком различия служат, обращённые остриём вверх вертикально расположеные три четырёхконечных звезды", "army_10",
                1, "Офицерский состав", "ru", "OF-2", 10);
        updateDataFirestore(db, 12, "Майор",
                "Знаком различия служит корона Святого Эдуарда", "army_11",
                1, "Офицерский состав", "ru", "OF-3", 11);
        updateDataFirestore(db, 13, "Подполковник", "Знаком различия служит корона Святого Эдуарда, под которой обращённым остриём вверх, расположена одна четырёхконечная звезда",
                "army_12", 1, "Офицерский состав", "ru", "OF-4", 12);
        updateDataFirestore(db, 14, "Полковник",
                "Знаком различия служит корона Святого Эдуарда, под которой обращённым остриём вверх, расположены два четырёхконечных звезды", "army_13",
                1, "Офицерский состав", "ru", "OF-5", 13);
        //GENERAL - OF-6 – 10
        updateDataFirestore(db, 15, "Бригадный генерал",
                "Знаком различия служит, корона Святого Эдуарда, под которой треугольником, обращённым остриём вверх, расположены три четырёхконечных звезды", "army_14",
                1, "Генеральский состав", "ru", "OF-6", 14);
        // Grade 15 opened the general heading and grades 16 to 19 repeat the same text, so no
        // separator is added among them.
        updateDataFirestore(db, 16, "Генерал-майор",
                "Знаком различия служит, пересекающиеся дубинка с саблей под звездой", "army_15",
                1, "Генеральский состав", "ru", "OF-7", 15);
        updateDataFirestore(db, 17, "Генерал-лейтенант",
                "Знаком различия служит, пересекающиеся дубинка с саблей под короной Святого Эдуарда", "army_16",
                1, "Генеральский состав", "ru", "OF-8", 16);
        updateDataFirestore(db, 18, "Генерал",
                "Знаком различия служит, пересекающиеся дубинка с саблей под звездой и короной Святого Эдуарда", "army_17",
                1, "Генеральский состав", "ru", "OF-9", 17);
        updateDataFirestore(db, 19, "Фельдмаршал",
                "Знаки отличия фельдмаршала включают в себя пересекающиеся дубинки в венке, с короной выше", "army_18",
                1, "Генеральский состав", "ru", "OF-10", 18);

        //NCO - ru - NAVY - enlisted (rank & file) & non-commissioned officers' ranks

        updateDataFirestore(db, 1, "Матрос", "Без знаков различия",
                "navy_0", 2, "Рядовой и сержантский состав", "ru", "OR-2", 20);
        // Navy ranks use RanksType 2 and STAMP values 20 to 37 with 26 not used, so up to grade 6
        // the STAMP is grade plus 19 and from grade 7 it is grade plus 20. STAMP is only ever
        // compared for equality, never as a range or a sequence.
        updateDataFirestore(db, 2, "Младший старшина", "Знаком различия служит, одиночный якорь", "navy_1",
                2, "Рядовой и сержантский состав", "ru", "OR-4", 21);
        updateDataFirestore(db, 3, "Старшина", "Знаком различия служит, корона над двумя скрещеными якорями","navy_2",
                2, "Рядовой и сержантский состав", "ru", "OR-6", 22);
        updateDataFirestore(db, 4, "Главный старшина","Знаком различия служит, корона над якорем окружоным венком", "navy_3",
                2, "Рядовой и сержантский состав", "ru", "OR-7", 23);
        //NCO - OR-8
        updateDataFirestore(db, 5, "Уорент-офицер 2", "WO2 носят корону, в зависимости от назначения окруженую венком", "navy_4",
                2, "Уорент-офицеры", "ru", "OR-8", 24);
        //NCO - OR-9
        updateDataFirestore(db, 6, "Уорент-офицер", "WO носят королевский герб", "navy_5",
                2, "Уорент-офицеры", "ru", "OR-9", 25);
        //NAVY
        //F - OFFICER CADDET
        updateDataFirestore(db, 7, "Мидшипмен", "Знаком различия служит, белый патч с золотой кнопкой и виток белого шнура с каждой стороны воротника", "navy_6",
                2, "Офицерский состав", "ru", "OF-1", 27);
        //OFFICER - OF-1
        updateDataFirestore(db, 8, "Саб-лейтенант","Знаком различия служит, одна полоса из золота с петлёй",
                "navy_7", 2, "Офицерский состав", "ru", "OF-1", 28);
        // String literals joined with + form one compile-time constant, so the two-part
        // description is stored as a single text value.
        updateDataFirestore(db, 9, "Лейтенант","Знаки лейтенанта многих военно-морских сил, в том числе Королевского флота, состоят из двух полос из золота (верхняя полоса с петлей)" +
                " на темно-синем или черном фоне",
                "navy_8", 2, "Офицерский состав", "ru", "OF-2", 29);
        updateDataFirestore(db, 10, "Лейтенант-командер","Знаки отличия, Лейтенант-командера Королевского военно-морского флота, представляют собой две полосы из золота (верхняя полоса с петлей) с одной тонкой полосой золота, проходящей между ними," +
                " на синем / черном фоне",
                "navy_9", 2, "Офицерский состав", "ru", "OF-3", 30);
        updateDataFirestore(db, 11, "Коммандер", "Знаки отличия Коммандера имеют три полосы золотой оплетки с петлей в верхней полосе",
                "navy_10", 2, "Офицерский состав", "ru", "OF-4", 31);
        // Grade 13 below still carries the officer heading and grade 14 starts the admiral
        // heading, so getItemsFromDB places that separator between grades 13 and 14, not before
        // the commodore.
        updateDataFirestore(db, 12, "Капитан", "Знаки отличия имеют четыре полосы золотой оплетки с петлей в верхней полосе",
                "navy_11", 2, "Офицерский состав", "ru", "OF-5", 32);
        //GENERAL
        updateDataFirestore(db, 13, "Коммодор",  "Знаки отличия Коммодора состоят из полосы золотого кружева шириной 45 миллиметров с кругом шириной 13 миллиметров в диаметре 45 миллиметров", "navy_12",
                2, "Офицерский состав", "ru", "OF-6", 33);
        //ADMIRAL - OF-7 – 10
        updateDataFirestore(db, 14, "Контр-Адмирал",  "Знаки отличия Контр-адмирал состоят из широкой полосы золотого кружева с одной более узкой петлей полосой, обозначен двумя звездами", "navy_13",
                2, "Адмиральский состав", "ru", "OF-7", 34);
        updateDataFirestore(db, 15, "Вице-Адмирал", "Знаки отличия Вице-Адмирала состоят из широкой полосы золотого кружева с двумя более узкими полосами (верхняя полоса с петлей). С 2001 года назначен трехзвездным званием", "navy_14",
                2, "Адмиральский состав", "ru", "OF-8", 35);
        updateDataFirestore(db, 16, "Адмирал", "Знаки отличия Адмирала состоят из широкой полосы золотого кружева с тремя более узкими полосами (верхняя полоса с петлей). С 2001 года назначен четырехзвездочным званием", "navy_15",
                2, "Адмиральский состав", "ru", "OF-9", 36);
        updateDataFirestore(db, 17, "Адмирал флота", "Знаки отличия Адмирала флота состоят из широкой полосы золотого кружева с четырьмя более узкими полосами (верхняя полоса с петлей), а погон состоит из двух скрещенных дубинок в венке с короной сверху", "navy_16",
                2, "Адмиральский состав", "ru", "OF-10", 37);



        //AIR - NCO`S & F(D) & OFFICER & General
        updateDataFirestore(db, 1, "Рядовой авиации 2 класса",
                "Знаком различия служит, горизонтальный двухлопастный пропеллер", "air_1",
                3, "Рядовой и сержантский состав", "ru", "OR-2", 41);
        // Air Force ranks use RanksType 3 and STAMP values 41 to 65 with 54 not used. The seeded
        // STAMP ranges of the four sections do not overlap, so STAMP and Language together pick
        // out a single seeded row.
        updateDataFirestore(db, 2, "Старший рядовой авиации",
                "Знаком различия служит, трехлопастный пропеллер", "air_2",
                3, "Рядовой и сержантский состав", "ru", "OR-2", 42);
        updateDataFirestore(db, 3, "Старший рядовой авиации (тех. специалист)",
                "Знаком различия служит, трехлопастный пропеллер внутри круга", "air_2_2",
                3, "Рядовой и сержантский состав", "ru", "OR-2", 43);
        // Grades 1 to 4 of this section all carry "OR-2" as RanksGorup; several ranks of one
        // section may share a code, and only RanksGrade orders them.
        updateDataFirestore(db, 4, "Младший тех. специалист",
                "Знаком различия служит, четырехлопастный пропеллер", "air_3",
                3, "Рядовой и сержантский состав", "ru", "OR-2", 44);
        //NCO`s
        updateDataFirestore(db, 5, "Младший капрал",
                "Знаком различия служит, одна угловая скобка", "air_3_3",
                3, "Рядовой и сержантский состав", "ru", "OR-3", 45);
        updateDataFirestore(db, 6, "Капрал",
                "Знаком различия служат, две угловые скобки", "air_4",
                3, "Рядовой и сержантский состав", "ru", "OR-4", 46);
        updateDataFirestore(db, 7, "Сержант", "Сержанты носят три угловые скобки",
                "air_5", 3, "Рядовой и сержантский состав", "ru", "OR-6", 47);
        updateDataFirestore(db, 8, "Главный тех. специалист","Знаком различия служит, четырех лопастной пропелер над тремя угловыми скобками",
                "air_6", 3, "Рядовой и сержантский состав", "ru", "OR-7", 48);
        updateDataFirestore(db, 9, "Старший сержант авиации", "Знаком различия служит, корона над тремя угловыми скобками",
                "air_7", 3, "Рядовой и сержантский состав", "ru", "OR-7", 49);
        //NCO - OR-9
        updateDataFirestore(db, 10, "Уорент-офицер", "WO носят королевский герб", "air_8",
                3, "Уорент-офицеры", "ru", "OR-9", 50);

        // Grades 11 to 13 carry their own heading between the warrant-officer row at grade 10 and
        // the officers from grade 14. The Air Force list therefore shows five headings in rank
        // order: enlisted, warrant officers, aircrew, officers and generals.
        updateDataFirestore(db, 11, "Сержант летного экипажа",
                "Знаком различия служит, орел над тремя угловыми скобками", "air_21",
                3, "Звания лётного состава", "ru", "OR-6", 51);
        updateDataFirestore(db, 12, "Старший сержант летного экипажа",
                "Знаком различия служит, корона над орлом и тремя угловыми скобками", "air_22",
                3, "Звания лётного состава", "ru", "OR-7", 52);
        updateDataFirestore(db, 13, "Мастер летного экипажа",
                "Знаком различия служит, королевский герб с орлом внизу, окруженным венком", "air_23",
                3, "Звания лётного состава", "ru", "OR-9", 53);

        //F - OFFICER CADDET (FD)
        updateDataFirestore(db, 14, "Офицер-пилот",
                "Знаком различия служит, тонкая синяя полоса на чуть более широкой черной полосе", "air_9",
                3, "Офицерский состав", "ru", "OF-1", 55);
        //OFFICER - OF-1 / OF(D)
        updateDataFirestore(db, 15, "Летающий офицер",
                "Знаком различия служит, из одной узкой светло-голубой полосы на чуть более широкой черной полосе", "air_10",
                3, "Офицерский состав", "ru", "OF-1", 56);
        updateDataFirestore(db, 16, "Лейтенант полёта", "Знаком различия служит, из двух узких светло-голубых полос на слегка более широких черных полосах", "air_11",
                3, "Офицерский состав", "ru", "OF-2", 57);
        updateDataFirestore(db, 17, "Командир эскадрона","Знаком различия служит, из тонкой светло-голубых полосы на чуть более широкой черной полосе между двумя узкими синими полосами на слегка более широких черных полосах", "air_12",
                3, "Офицерский состав", "ru", "OF-3", 58);
        updateDataFirestore(db, 18, "Командир крыла", "Знаком различия служит, из трех узких светло-голубых полос над более широкими черными полосами", "air_13",
                3, "Офицерский состав", "ru", "OF-4", 59);
        updateDataFirestore(db, 19, "Капитан группы", "Знаком различия служит, из четырех узких светло-голубых полос над более широкими черными полосами", "air_14",
                3, "Офицерский состав", "ru", "OF-5", 60);
        // Grade 20 switches to the general heading; in this section it is the fifth and last
        // separator getItemsFromDB adds.
        updateDataFirestore(db, 20, "Воздушный коммодор", "Знаком различия служит, светло-голубая полоса на широкой черной полосе", "air_15",
                3, "Генеральский состав", "ru", "OF-6", 61);
        updateDataFirestore(db, 21, "Воздушный вице-маршал","Знаком различия служит, узкая светло-голубая полоса (на чуть более широкой черной полосе) над светло-голубой полосой в широкой черной полосе", "air_16",
                3, "Генеральский состав", "ru", "OF-7", 62);
        updateDataFirestore(db, 22, "Воздушный маршал", "Знаком различия служит, две узких светло-голубых полосы (каждая на слегка более широкой черной полосе) над светло-голубой полосой в широкой черной полосе", "air_17",
                3, "Генеральский состав", "ru", "OF-8", 63);
        updateDataFirestore(db, 23, "Воздушный главный-маршал", "Знаком различия служит, три узких светло-голубых полосы (каждая на чуть более широкой черной полосе) над светло-голубой полосе в широкой черной полосе", "air_18",
                3, "Генеральский состав", "ru", "OF-9", 64);
        updateDataFirestore(db, 24, "Маршал Королевских ВВС", "Знаком различия служит, из четырех узких светло-голубых полос (каждая на чуть более широкой черной полосе) над синей полосой в широкой черной полосе", "air_19",
                3, "Генеральский состав", "ru", "OF-10", 65);
        //Marines
        updateDataFirestore(db, 1, "Морской солдат", "Без знаков различия",
                "no_insignia_ru", 4, "Рядовой и сержантский состав", "ru", "OR-1", 70);
        // Marine ranks use RanksType 4 and STAMP values 70 to 88 with 77 not used. The first
        // Russian marine row names its image no_insignia_ru while the English twin uses
        // no_insignia; in every other seeded pair the two languages share the image name.
        updateDataFirestore(db, 2, "Младший капрал", "Знаком различия служит, одина угловая скобка",
                "marines_1", 4, "Рядовой и сержантский состав", "ru", "OR-3", 71);
        updateDataFirestore(db, 3, "Капрал", "Знаком различия служат, две угловые скобки",
                "marines_2", 4, "Рядовой и сержантский состав", "ru", "OR-4", 72);
        updateDataFirestore(db, 4, "Сержант", "Сержанты носят три угловые скобки",
                "marines_3", 4, "Рядовой и сержантский состав", "ru", "OR-6", 73);
        // The two warrant-officer rows that follow set RanksImage to navy_4 and navy_5, the same
        // resource names the navy section uses, so both sections show the same pictures for those
        // grades.
        updateDataFirestore(db, 5, "Старший сержант", "Знаком различия служит, корона над тремя угловыми скобками", "marines_4",
                4, "Рядовой и сержантский состав", "ru", "OR-7", 74);
        //NCO - OR-8
        updateDataFirestore(db, 6, "Уорент-офицер 2 класса", "WO2 носят корону, в зависимости от назначения окруженую венком", "navy_4",
                4, "Уорент-офицеры", "ru", "OR-8", 75);
        //NCO - OR-9
        updateDataFirestore(db, 7, "Уорент-офицер 1 класса", "WO1 носят королевский герб", "navy_5",
                4, "Уорент-офицеры", "ru", "OR-9", 76);
        //OFFICER - OF-1
        updateDataFirestore(db, 8, "Второй лейтенант", "Знаком различия служит, обращённая остриём вверх четырёхконечная звезда",
                "marines_7", 4, "Офицерский состав", "ru", "OF-1", 78);
        updateDataFirestore(db, 9, "Лейтенант", "Знаком различия служат, обращённые остриём вверх вертикально расположеные две четырёхконечных звезды",
                "marines_8", 4, "Офицерский состав", "ru", "OF-1", 79);
        updateDataFirestore(db, 10, "Капитан", "Знаком различия служат, обращённые остриём вверх вертикально расположеные три четырёхконечных звезды",
                "marines_9", 4, "Офицерский состав", "ru", "OF-2", 80);
        updateDataFirestore(db, 11, "Майор", "Знаком различия служит корона Святого Эдуарда",
                "marines_10", 4, "Офицерский состав", "ru", "OF-3", 81);
        updateDataFirestore(db, 12, "Подполковник", "Знаком различия служит корона Святого Эдуарда, под которой обращённым остриём вверх, расположена одна четырёхконечная звезда",
                "marines_11", 4, "Офицерский состав", "ru", "OF-4", 82);
        updateDataFirestore(db, 13, "Полковник", "Знаком различия служит корона Святого Эдуарда, под которой обращённым остриём вверх, расположены два четырёхконечных звезды",
                "marines_12", 4, "Офицерский состав", "ru", "OF-5", 83);
        //General
        updateDataFirestore(db, 14, "Бригадный генерал",
                "Знаком различия служит корона Святого Эдуарда, под которой треугольником, обращённым остриём вверх, расположены три четырёхконечных звезды", "marines_13",
                4, "Генеральский состав", "ru", "OF-6", 84);
        updateDataFirestore(db, 15, "Генерал-майор",  "Знаком различия служит пересекающиеся дубинка с саблей под звездой", "marines_14",
                4, "Генеральский состав", "ru", "OF-7", 85);
        updateDataFirestore(db, 16, "Генерал-лейтенант", "Знаком различия служит пересекающиеся дубинка с саблей под короной Святого Эдуарда",
                "marines_15", 4, "Генеральский состав", "ru", "OF-8", 86);
        updateDataFirestore(db, 17, "Генерал", "Знаком различия служит пересекающиеся дубинка с саблей под звездой и короной Святого Эдуарда",
                "marines_16", 4, "Генеральский состав", "ru", "OF-9", 87);
        updateDataFirestore(db, 18, "Генерал-капитан", "Знак отличия, включают в себя пересекающиеся дубинки в венке, с короной выше", "marines_17", 4,
                "Генеральский состав", "ru", "OF-10", 88);

        //NCO - en - ARMY - enlisted (rank & file) & non-commissioned officers' ranks
        updateDataFirestore(db, 1, "Private", "Privates do not have any badges of rank",
                "army_0", 1, "Non-Commissioned Officers Ranks", "en", "OR-1", 0);
        // English rows repeat the Russian ones with the same RanksType, grade, RanksGorup and
        // STAMP. updateItem and deleteItem add Language to the STAMP match so that each call
        // touches only one of the two rows.
        updateDataFirestore(db, 2, "Lance Corporal", "The rank is identified by one chevron worn on the upper arm",
                "army_1", 1, "Non-Commissioned Officers Ranks", "en", "OR-3", 1);
        updateDataFirestore(db, 3, "Corporal", "The rank is distinguished by wearing two chevrons on the upper sleeve",
                "army_2", 1, "Non-Commissioned Officers Ranks", "en", "OR-4", 2);
        updateDataFirestore(db, 4, "Sergeant", "Sergeants wear three chevrons on the upper arm",
                "army_3", 1, "Non-Commissioned Officers Ranks", "en", "OR-6", 3);
        updateDataFirestore(db, 5, "Colour Sergeant", "The rank is denoted by a crown above three chevrons on the upper sleeve",
                "army_4", 1, "Non-Commissioned Officers Ranks", "en", "OR-7", 4);
        updateDataFirestore(db, 6, "Warrant Officer Class 2", "WO2s wear a crown on the lower sleeve," +
                " surrounded by a wreath for Quartermaster Sergeants", "army_5",
                1, "Warrant Officers Ranks", "en", "OR-8", 5);
        updateDataFirestore(db, 7, "Warrant Officer Class 1", "WO1s wear a royal coat of arms on their lower sleeve," +
                " it be surrounded by a wreath depending on appointment", "army_6",
                1, "Warrant Officers Ranks", "en", "OR-9", 6);
        //F - OFFICER CADDET
        updateDataFirestore(db, 8, "Officer Cadet","This is the rank held during initial officer training at the Royal Military Academy Sandhurst",
                "army_7", 1, "Officers’ Ranks", "en", "OF(D)", 7);
        //OFFICER - OF-1
        updateDataFirestore(db, 9, "Second Lieutenant", "They have a single star on their shoulder tabs",
                "army_8", 1, "Officers’ Ranks", "en", "OF-1", 8);
        // Headings are compared as exact strings in getItemsFromDB, and these use a curly
        // apostrophe; a row written with a straight apostrophe would count as a different heading
        // and start its own separator.
        updateDataFirestore(db, 10, "Lieutenant", "The rank is indicated by two stars",
                "army_9", 1, "Officers’ Ranks", "en", "OF-1", 9);
        updateDataFirestore(db, 11, "Captain", "The rank is identified by three stars",
                "army_10", 1, "Officers’ Ranks", "en", "OF-2", 10);
        updateDataFirestore(db, 12, "Major", "Majors have a crown on their shoulder tabs",
                "army_11", 1, "Officers’ Ranks", "en", "OF-3", 11);
        updateDataFirestore(db, 13, "Lieutenant Colonel","Their insignia is a crown above a star",
                "army_12", 1, "Officers’ Ranks", "en", "OF-4", 12);
        updateDataFirestore(db, 14, "Colonel", "Their insignia are two diamond shaped stars and a crown",
                "army_13", 1, "Officers’ Ranks", "en", "OF-5", 13);
        //GENERAL - OF-6 – 10
        updateDataFirestore(db, 15, "Brigadier", "The rank is denoted by a triangle of three stars and a crown.",
                "army_14", 1,"Generals’ Ranks", "en", "OF-6", 14);
        updateDataFirestore(db, 16, "Major General", "Their rank is identified by a crossed baton and sabre underneath a star",
                "army_15", 1, "Generals’ Ranks", "en", "OF-7", 15);
        updateDataFirestore(db, 17, "Lieutenant General", "The rank is denoted by a crossed baton and sabre underneath a crown",
                "army_16", 1, "Generals’ Ranks", "en", "OF-8", 16);
        updateDataFirestore(db, 18, "General", "The rank is denoted by a crossed baton and sabre underneath a star and crown",
                "army_17", 1, "Generals’ Ranks", "en", "OF-9", 17);
        // Grade 19 with STAMP 18 is the last army row in each language and pairs with the Russian
        // field-marshal row by STAMP.
        updateDataFirestore(db, 19, "Field Marshal", "The rank insignia of a Field Marshal comprises two crossed batons in a wreath, with a crown above",
                "army_18", 1, "Generals’ Ranks", "en", "OF-10", 18);

        //NCO - navy - enlisted (rank & file) & non-commissioned officers' ranks
        updateDataFirestore(db, 1, "Able Seaman", "Able Seaman do not have any badges of rank",
                "navy_0", 2, "Non-Commissioned Officers Ranks", "en", "OR-2", 20);
        // English navy rows reuse the heading text of the English army rows. getItemsFromDB reads
        // one section at a time, so equal headings in different sections never merge.
        updateDataFirestore(db, 2, "Leading Rate",  "The insignia worn  is a single fouled anchor on the left arm",
                "navy_1", 2, "Non-Commissioned Officers Ranks", "en", "OR-4", 21);
        updateDataFirestore(db, 3, "Petty Officer", "The insignia crown over two crossed anchors",
                "navy_2", 2, "Non-Commissioned Officers Ranks", "en", "OR-6", 22);
        updateDataFirestore(db, 4, "Chief Petty Officer", "The insignia crown over the anchor is a circumferential wreath",
                "navy_3", 2, "Non-Commissioned Officers Ranks", "en", "OR-7", 23);
        updateDataFirestore(db, 5, "Warrant Officer 2",  "WO2s wear a crown on the lower sleeve," +
                " surrounded by a wreath for Quartermaster Sergeants", "navy_4",
                2, "Warrant Officers Ranks", "en", "OR-8", 24);
        updateDataFirestore(db, 6, "Warrant Officer",  "WOs wear a royal coat of arms on their lower sleeve," +
                " it be surrounded by a wreath depending on appointment", "navy_5",
                2, "Warrant Officers Ranks", "en", "OR-9", 25);
        //F - OFFICER CADDET
        updateDataFirestore(db, 7, "Midshipman", "The insignia a white patch of cloth with a gold button and a twist of white cord on each side of the coat collar",
                "navy_6", 2, "Officers’ Ranks", "en", "OF-1", 27);
        //OFFICER - OF-1
        updateDataFirestore(db, 8, "Sub-Lieutenant", "The insignia consists of one medium gold braid stripe with an executive curl",
                "navy_7", 2, "Officers’ Ranks", "en", "OF-1", 28);
        // A search for "Lieutenant" in English matches this row, Sub-Lieutenant,
        // Lieutenant-Commander and every army, air and marine title containing the word. The hits
        // are ordered by RanksType and then grade, so army hits come before navy hits and air hits
        // such as Flight-Lieutenant follow them.
        updateDataFirestore(db, 9, "Lieutenant", "The insignia of a lieutenant in many navies, including the Royal Navy, consists of two medium gold braid stripes (top stripe with loop)" +
                " on a navy blue or black background",
                "navy_8", 2, "Officers’ Ranks", "en", "OF-2", 29);
        updateDataFirestore(db, 10, "Lieutenant-Commander","The insignia worn by a Royal Navy lieutenant commander is two medium gold braid stripes" +
                " with one thin gold stripe running in between, placed upon a navy blue/black background",
                "navy_9", 2, "Officers’ Ranks", "en", "OF-3", 30);
        updateDataFirestore(db, 11, "Commander", "The rank insignia of a commander features three rings of gold braid with a loop in the upper ring",
                "navy_10", 2, "Officers’ Ranks", "en", "OF-4", 31);
        updateDataFirestore(db, 12, "Captain", "The rank insignia features four rings of gold braid with a loop in the upper ring",
                "navy_11", 2, "Officers’ Ranks", "en", "OF-5", 32);
        //GENERAL
        updateDataFirestore(db, 13, "Commodore",  "A modern commodore's rank insignia consists of a 45-millimetre-wide band of gold lace, with a circle of" +
                " 13-millimetre-wide lace 45 millimetres in diameter above", "navy_12",
                2, "Officers’ Ranks", "en", "OF-6", 33);
        //ADMIRAL - OF-7 – 10
        updateDataFirestore(db, 14, "Rear Admiral",  "The insignia Rear Admiral itself is shown in its sleeve lace by a broad band with one narrower bands," +
                " designated a two star rank", "navy_13",
                2, "Admirals’ Ranks", "en", "OF-7", 34);
        updateDataFirestore(db, 15, "Vice-Admiral", "The rank of vice admiral itself is shown in its sleeve lace by a broad band with two narrower bands." +
                " Since 2001 it has been designated a three star rank when the number of stars on the shoulder board were increased to three",
                "navy_14", 2, "Admirals’ Ranks", "en", "OF-8", 35);
        updateDataFirestore(db, 16, "Admiral", "The rank of admiral itself is shown in its sleeve lace by a broad band with three narrower bands." +
                " Since 2001 it has been designated a four star rank when the number of stars on the shoulder board was increased to four",
                "navy_15", 2, "Admirals’ Ranks", "en", "OF-9", 36);
        updateDataFirestore(db, 17, "Admiral of the Fleet", "The rank of Admiral of the Fleet itself is shown in its sleeve lace by a broad band with four narrower bands," +
                " and pogon comprises two crossed batons in a wreath, with a crown above",
                "navy_16", 2, "Admirals’ Ranks", "en", "OF-10", 37);

        //AIR - NCO`S & F(D) & OFFICER & General
        updateDataFirestore(db, 1, "Leading Aircraftman", "The rank badge is a horizontal " +
                "two-bladed propeller", "air_1", 3, "Non-Commissioned Officers Ranks", "en", "OR-2", 41);
        // The English Air Force rows start at STAMP 41 like the Russian ones, so the STAMP numbers
        // line up pair by pair through the whole section.
        updateDataFirestore(db, 2, "Senior Aircraftman", "The rank badge is a three-bladed propeller",
                "air_2", 3, "Non-Commissioned Officers Ranks", "en", "OR-2", 42);
        updateDataFirestore(db, 3, "Senior Aircraftman (Technician)", "The rank badge is a three-bladed propeller inside a circle",
                "air_2_2", 3, "Non-Commissioned Officers Ranks", "en", "OR-2", 43);
        updateDataFirestore(db, 4, "Junior Technician", "The rank badge is a four-bladed propeller",
                "air_3", 3, "Non-Commissioned Officers Ranks", "en", "OR-2", 44);
        updateDataFirestore(db, 5, "Lance Corporal", "The rank is identified by one chevron worn on the upper arm",
                "air_3_3", 3, "Non-Commissioned Officers Ranks", "en", "OR-3", 45);
        // A search for "Corporal" matches this row, "Lance Corporal" and their army and marine
        // twins, because getSearchItemsFromDB wraps the term in % on both sides and searches every
        // section.
        updateDataFirestore(db, 6, "Corporal", "The rank is distinguished by wearing two chevrons on the upper sleeve",
                "air_4", 3, "Non-Commissioned Officers Ranks", "en", "OR-4", 46);
        updateDataFirestore(db, 7, "Sergeant",  "Sergeants wear three chevrons on the upper arm", "air_5",
                3, "Non-Commissioned Officers Ranks", "en", "OR-6", 47);
        updateDataFirestore(db, 8, "Chief Technician", "The rank badge is three chevrons below a four-bladed propeller",
                "air_6", 3, "Non-Commissioned Officers Ranks", "en", "OR-7", 48);
        // Flight-Sergeant and Chief Technician share "OR-7"; their grades, 9 and 8, set their
        // order in the list.
        updateDataFirestore(db, 9, "Flight-Sergeant", "The rank insignia is three downward pointing chevrons below a crown",
                "air_7", 3, "Non-Commissioned Officers Ranks", "en", "OR-7", 49);
        updateDataFirestore(db, 10, "Warrant Officer",
                "WOs wear a royal coat of arms on their lower sleeve, it be surrounded by a wreath depending on appointment",
                "air_8", 3, "Warrant Officers Ranks", "en", "OR-9", 50);
        // The aircrew heading begins here at grade 11, so getItemsFromDB adds a separator after
        // the single warrant-officer row at grade 10 and another at grade 14 when the officers
        // begin.
        updateDataFirestore(db, 11,  "Aircrew Sergeant", "Aircrew Sergeant  wear  eagle above three chevrons.",
                "air_21", 3, "Non-Commissioned Aircrew Ranks", "en", "OR-6", 51);
        updateDataFirestore(db, 12,  "Aircrew Flight sergeant", "The rank insignia is three downward pointing chevrons below a crown and eagle",
                "air_22", 3, "Non-Commissioned Aircrew Ranks", "en", "OR-7", 52);
        updateDataFirestore(db, 13,  "Aircrew Master", "The badge of rank is a small version of the Royal Arms (as worn by a warrant officer) with an eagle below," +
                " all surrounded by a wreath", "air_23",
               3, "Non-Commissioned Aircrew Ranks", "en", "OR-9", 53);

        //F - OFFICER CADDET (FD)
        updateDataFirestore(db, 14, "Pilot Officer", "The rank insignia consists of a thin blue band on slightly wider black band",
                "air_9", 3, "Officers’ Ranks", "en", "OF-1", 55);
        //OFFICER - OF-1 / OF(D)
        updateDataFirestore(db, 15, "Flying Officer", "The rank insignia consists of one narrow blue band on slightly wider black band",
                "air_10", 3, "Officers’ Ranks", "en", "OF-1", 56);
        updateDataFirestore(db, 16, "Flight-Lieutenant", "The rank insignia consists of two narrow blue bands on slightly wider black bands",
                "air_11", 3, "Officers’ Ranks", "en", "OF-2", 57);
        updateDataFirestore(db, 17, "Squadron Leader","The rank insignia consists of a thin blue band on a slightly wider black band between two" +
                " narrow blue bands on slightly wider black bands", "air_12",
                3, "Officers’ Ranks", "en", "OF-3", 58);
        updateDataFirestore(db, 18, "Wing Commander", "The rank insignia is based on the three gold bands of commanders in the Royal Navy and consists of " +
                "three narrow light blue bands over slightly wider black bands", "air_13",
               3, "Officers’ Ranks", "en", "OF-4", 59);
        updateDataFirestore(db, 19, "Group Captain", "The rank insignia is based on the four gold bands of captains in the Royal Navy, comprising four narrow light blue bands over slightly wider black bands",
                "air_14", 3, "Officers’ Ranks", "en", "OF-5", 60);

        updateDataFirestore(db, 20, "Air Commodore", "The rank insignia is a light-blue band on a broad black band worn on both the lower sleeves of the tunic or on the shoulders of the flying suit or the casual uniform",
                "air_15", 3, "Generals’ Ranks", "en", "OF-6", 61);
        updateDataFirestore(db, 21, "Air Vice-Marshal","The rank insignia consists of a narrow light blue band (on a slightly wider black band) over a light blue band on a broad black band", "air_16",
                3, "Generals’ Ranks", "en", "OF-7", 62);
        updateDataFirestore(db, 22, "Air Marshal", "The rank insignia consists of two narrow light blue bands (each on a slightly wider black band) over a light blue band on a broad black band", "air_17",
                3, "Generals’ Ranks", "en", "OF-8", 63);
        updateDataFirestore(db, 23, "Air Chief Marshal", "The rank insignia consists of three narrow light blue bands (each on a slightly wider black band) over a light blue band on a broad black band", "air_18",
                3, "Generals’ Ranks", "en", "OF-9", 64);
        updateDataFirestore(db, 24, "Marshal of the Royal Air Force", "The rank insignia consists of four narrow light blue bands (each on a slightly wider black band) above a light blue band on a broad black band.",
                "air_19", 3, "Generals’ Ranks", "en", "OF-10", 65);


        //Marines
        updateDataFirestore(db, 1, "Marine", "Marine do not have any badges of rank.",
                "no_insignia", 4, "Non-Commissioned Officers Ranks", "en", "OR-1", 70);
        // The English marine section starts at STAMP 70 like the Russian one; only the first image
        // name differs between the two languages.
        updateDataFirestore(db, 2, "Lance Corporal", "The rank is identified by one chevron worn on the upper arm",
                "marines_1", 4, "Non-Commissioned Officers Ranks", "en", "OR-3", 71);
        updateDataFirestore(db, 3, "Corporal", "The rank is distinguished by wearing two chevrons on the upper sleeve",
                "marines_2", 4, "Non-Commissioned Officers Ranks", "en", "OR-4", 72);
        updateDataFirestore(db, 4, "Sergeant", "Sergeants wear three chevrons on the upper arm.",
                "marines_3", 4, "Non-Commissioned Officers Ranks", "en", "OR-6", 73);
        updateDataFirestore(db, 5, "Colour Sergeant", "The rank is denoted by a crown above three chevrons on the upper sleeve",
                "marines_4", 4, "Non-Commissioned Officers Ranks", "en", "OR-7", 74);
        updateDataFirestore(db, 6, "Warrant Officer Class 2",  "WO2s wear a crown on the lower sleeve," +
                " surrounded by a wreath for Quartermaster Sergeants", "navy_4",
                4, "Warrant Officers Ranks", "en", "OR-8", 75);
        updateDataFirestore(db, 7, "Warrant Officer Class 1",  "WO1s wear a royal coat of arms on their lower sleeve," +
                " it be surrounded by a wreath depending on appointment", "navy_5",
                4, "Warrant Officers Ranks", "en", "OR-9", 76);
        //OFFICER - OF-1
        updateDataFirestore(db, 8, "Second Lieutenant", "They have a single star on their shoulder tabs",
                "marines_7", 4, "Officers’ Ranks", "en", "OF-1", 78);
        updateDataFirestore(db, 9, "Lieutenant", "The rank is indicated by two stars",
                "marines_8", 4, "Officers’ Ranks", "en", "OF-1", 79);
        updateDataFirestore(db, 10, "Captain", "The rank is identified by three stars",
                "marines_9", 4, "Officers’ Ranks", "en", "OF-2", 80);
        updateDataFirestore(db, 11, "Major", "Majors have a crown on their shoulder tabs",
                "marines_10", 4, "Officers’ Ranks", "en", "OF-3", 81);
        updateDataFirestore(db, 12, "Lieutenant-Colonel","Their insignia is a crown above a star",
                "marines_11", 4, "Officers’ Ranks", "en", "OF-4", 82);
        updateDataFirestore(db, 13, "Colonel", "Their insignia are two diamond shaped stars and a crown",
                "marines_12", 4, "Officers’ Ranks", "en", "OF-5", 83);
        //General
        updateDataFirestore(db, 14, "Brigadier",  "The rank is denoted by a triangle of three stars and a crown." +
                " The rank insignia for a brigadier-general was crossed sword and baton", "marines_13",
                4, "Generals’ Ranks", "en", "OF-6", 84);
        updateDataFirestore(db, 15, "Major-General",  "Their rank is identified by a crossed baton and sabre underneath a star", "marines_14",
                4, "Generals’ Ranks", "en", "OF-7", 85);
        updateDataFirestore(db, 16, "Lieutenant-General", "The rank is denoted by a crossed baton and sabre underneath a crown",
                "marines_15", 4, "Generals’ Ranks", "en", "OF-8", 86);
        updateDataFirestore(db, 17, "General", "The rank is denoted by a crossed baton and sabre underneath a star and crown",
                "marines_16", 4, "Generals’ Ranks", "en", "OF-9", 87);
        // Grade 18 with STAMP 88 is the last seeded row. Seeding runs inside one onCreate or
        // onUpgrade call, so the helper's transaction commits all these rows together when that
        // call returns.
        updateDataFirestore(db, 18, "Captain General Royal Marines", "The rank is omprises two crossed batons in a wreath of oak leaves",
                "marines_17", 4, "Generals’ Ranks", "en", "OF-10", 88);
    }

     /**
      * Writes one row into RANKS. RanksGradeId is the order within a group and starts at 1 for
      * each group. ranksGroupId must be one of the Key values seeded into MAIN, 1 to 4.
      * ranksStructure is the heading text, and ranksGorup is a grade code such as "OR-1", "OF-10"
      * or "OF(D)".
      */
     private void updateDataFirestore(SQLiteDatabase db, int RanksGradeId, String ranksTitle, String ranksDescription,
                                     String imageID, int ranksGroupId , String ranksStructure,  String language,
                                     String ranksGorup, long TStamp){

        // Keys must match the column names created in updateMyDatabase exactly, including
        // RanksGorup; a key that names no column makes insert fail for that row.
        ContentValues data = new ContentValues();
        data.put("RanksTitle", ranksTitle);
        data.put("RanksDescription", ranksDescription);
        data.put("RanksImage", imageID);
        // ranksGroupId lands in RanksType, the column getItemsFromDB filters on. The matching MAIN
        // row is found separately, by Key, in readSections.
        data.put("RanksType", ranksGroupId);
       data.put("RanksStructure", ranksStructure);
       data.put("RanksGorup", ranksGorup);
       // Seeded rows always get an empty RanksContent; only rows written through insertItem or
       // updateItem can carry other content.
       data.put("RanksContent", "");
       data.put("Language", language);
       data.put("RanksGrade", RanksGradeId);
        // The seeded values are small counters rather than clock times. updateItem and deleteItem
        // later find rows by this value together with Language.
        data.put("STAMP", TStamp);
        // insert returns the new row id, or -1 when SQLite rejects the row instead of throwing.
        // The result is ignored, so one rejected seed row does not stop the remaining inserts.
        db.insert("RANKS", null, data);
    }

    /**
     * Writes one MAIN row. Type comes before key in this parameter list, while readSections and
     * the Section constructor take Key before Type, so callers must pass the two in this order;
     * insertMainItem does so from the Section getters.
     */
    private void updateDataFirestore(SQLiteDatabase db,   String title, int type, int key, String imageID,
                                     String Description, String language){

        ContentValues data = new ContentValues();

        data.put("Title", title);
        data.put("Key", key);
        data.put("Type", type);
        data.put("Logo", imageID);
        data.put("Description", Description);
        data.put("Language", language);

        // Used both for seeding, with the database given to onCreate or onUpgrade, and by
        // insertMainItem, with getWritableDatabase; the returned row id is not used.
        db.insert("MAIN", null, data);
    }

    // Versions below 7 are dropped, recreated and reseeded
    private void updateMyDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {

       // onCreate passes 0, so a new file always takes this branch. An upgrade from 7 or above
       // skips it and leaves both tables and their rows untouched.
       if (oldVersion < 7) {
            // Dropping before creating lets the same branch serve both a new file and an old one.
            // Every row, including those added through insertItem or insertMainItem, is lost and
            // replaced by the seed set.
            db.execSQL("DROP TABLE IF EXISTS RANKS");
            db.execSQL("DROP TABLE IF EXISTS MAIN");
            // Column order does not matter to this class, which writes through ContentValues keys
            // and reads through getColumnIndexOrThrow names. Renaming a column means changing
            // rankingValues, readRanking, the seeding overload and the query selections together.
            // The declared type LONG gives STAMP NUMERIC affinity under SQLite's rules, and whole
            // numbers are still stored as integers.
            db.execSQL("CREATE TABLE RANKS (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "RanksTitle TEXT," +
                    "RanksDescription TEXT," +
                    "RanksImage TEXT," +
                    "RanksType INTEGER," +
                    "RanksStructure TEXT," +
                    "Language TEXT," +
                    "RanksGorup TEXT," +
                    "RanksContent TEXT," +
                    "RanksGrade INTEGER," +
                    "STAMP LONG);");

            // With AUTOINCREMENT, SQLite does not reuse _id values even after deleteAllMainItem
            // empties the table. No code here reads _id; sections are looked up by Key and
            // Language.
            db.execSQL("CREATE TABLE MAIN (_id INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Key INTEGER, Type INTEGER," +
                    " Logo TEXT, Description TEXT, Language TEXT);");

            // Seeding runs only after both tables exist, since every insert targets them.
            templateDataFirestore(db);
        }
    }
    /**
     * Called on the first open of a file that has no version yet. Passing 0 as the old version
     * sends it through the same create-and-seed branch that an old upgrade takes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
       updateMyDatabase(db, 0, DATABASE_VERSION);
    }

    /**
     * Called when the stored version is below DATABASE_VERSION. oldVersion alone decides whether
     * the rebuild runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        updateMyDatabase(db, oldVersion, newVersion);
    }

    /**
     * A section's ranks in the language by grade, a TitleSeparator before each new heading; the
     * extra is the section's MAIN row.
     */
    @Override
    public void getItemsFromDB(SuccessCallback callback, int type, String language) {
        // Holds TitleSeparator and Ranking objects in display order; for a section with no rows in
        // this language it stays empty, and the callback still runs.
        ArrayList<Object> items = new ArrayList<>();
        String heading = null;
        // Sorting only by RanksGrade keeps each heading's ranks together only because the seeded
        // grades of a heading are contiguous; a heading that comes back after another gets a
        // second separator. The section number is bound as text, and SQLite converts it to match
        // the INTEGER column by affinity.
        try (Cursor cursor = getReadableDatabase().query("RANKS", null, "RanksType = ? AND Language = ?",
                new String[]{String.valueOf(type), language}, null, null, "RanksGrade")) {
            while (cursor.moveToNext()) {
                Ranking ranking = readRanking(cursor);
                // The isEmpty check gives the first row a separator even when its RanksStructure
                // is null, which Objects.equals would treat as unchanged from the initial null
                // heading. Russian army example: grade 1 adds the enlisted separator, grades 2 to
                // 5 add none, grades 6, 8 and 15 each add one, so 19 ranks plus 4 separators make
                // 23 items.
                if (!Objects.equals(ranking.getRanksStructure(), heading) || items.isEmpty()) {
                    heading = ranking.getRanksStructure();
                    items.add(new TitleSeparator(heading));
                }
                items.add(ranking);
            }
        }
        // The section is read after the rank cursor has closed. Key holds the same number as
        // RanksType, so the MAIN row found here belongs to the listed ranks; with no match the
        // extra is null, and with several the first by Key order is sent.
        ArrayList<Object> sections = readSections("Key = ? AND Language = ?", String.valueOf(type), language);
        callback.onSuccessfully(items, sections.isEmpty() ? null : sections.get(0));
    }

    /**
     * The language's sections (MAIN rows) by section number.
     */
    @Override
    public void getPageItemsFromDB(SuccessCallback callback, String language) {
        // The list holds Section objects ordered by Key, 1 to 4 for the seeded data, and null is
        // sent as the extra.
        callback.onSuccessfully(readSections("Language = ?", language), null);
    }

    /**
     * Ranks of every section whose title holds the term, in the language, by section and grade;
     * the extra is the language's sections, which name the section of each rank. type is not
     * used: the search covers every section.
     */
    @Override
    public void getSearchItemsFromDB(SuccessCallback callback, String term, int type, String language) {
        ArrayList<Object> items = new ArrayList<>();
        // The term is wrapped in % on both sides, so it matches anywhere in the title, and any %
        // or _ inside it keeps its LIKE wildcard meaning. SQLite's built-in LIKE ignores case only
        // for ASCII letters, so English searches ignore case while Russian ones must match it. An
        // empty term gives "%%", which matches every title in the language.
        try (Cursor cursor = getReadableDatabase().query("RANKS", null, "RanksTitle LIKE ? AND Language = ?",
                new String[]{"%" + term + "%", language}, null, null, "RanksType, RanksGrade")) {
            while (cursor.moveToNext()) {
                items.add(readRanking(cursor));
            }
        }
        callback.onSuccessfully(items, readSections("Language = ?", language));
    }

    /**
     * The MAIN row of the section: in the list and as the extra.
     */
    @Override
    public void getMainItemsFromDB(SuccessCallback callback, int type, String language) {
        // When no MAIN row has this Key and language, the list is empty and the extra is null; if
        // several match, the list holds all of them and the extra is the first.
        ArrayList<Object> sections = readSections("Key = ? AND Language = ?", String.valueOf(type), language);
        callback.onSuccessfully(sections, sections.isEmpty() ? null : sections.get(0));
    }

    @Override
    public void insertItem(Object object) {
        // The cast throws ClassCastException for anything but a Ranking. Nothing checks for an
        // existing STAMP and Language, so inserting a rank twice leaves two rows, and a later
        // updateItem or deleteItem then affects both.
        getWritableDatabase().insert("RANKS", null, rankingValues((Ranking) object));
    }

    /**
     * The row with the rank's STAMP and language takes the rank's values.
     */
    @Override
    public void updateItem(Object object) {
        Ranking ranking = (Ranking) object;
        // Every column, STAMP and Language included, is overwritten from the Ranking; if no row
        // has that STAMP in that language, nothing changes and no row is created. Example: a
        // Russian Ranking with STAMP 3 rewrites the Russian army sergeant row and leaves the
        // English row with STAMP 3 as it was.
        getWritableDatabase().update("RANKS", rankingValues(ranking), "STAMP = ? AND Language = ?",
                new String[]{String.valueOf(ranking.getTimeStamp()), ranking.getRanksLanguage()});
    }

    /**
     * Deletes the row with the rank's STAMP and language.
     */
    @Override
    public void deleteItem(Object object) {
        Ranking ranking = (Ranking) object;
        // Only the row in the Ranking's language goes; its twin in the other language, with the
        // same STAMP, stays. Nothing happens when no row matches.
        getWritableDatabase().delete("RANKS", "STAMP = ? AND Language = ?",
                new String[]{String.valueOf(ranking.getTimeStamp()), ranking.getRanksLanguage()});
    }

    /**
     * Stores the section as a MAIN row.
     */
    @Override
    public void insertMainItem(Object object) {
        // The cast throws ClassCastException for anything but a Section. The row goes through the
        // seeding overload, so it gets the same columns as the built-in MAIN rows; no duplicate
        // check is made.
        Section section = (Section) object;
        updateDataFirestore(getWritableDatabase(), section.getTitle(), section.getType(), section.getKey(),
                section.getLogo(), section.getDescription(), section.getLanguage());
    }

    @Override
    public void deleteAllMainItem() {
        // A null where clause deletes every MAIN row in all languages. The table itself stays, so
        // readSections returns empty lists until sections are inserted again.
        getWritableDatabase().delete("MAIN", null, null);
    }

    @Override
    public void deleteAllRanksItem() {
        // Empties RANKS for every section and language, seeded rows included. onUpgrade does not
        // reseed a file that is already at version 7, so rows come back only through insertItem.
        getWritableDatabase().delete("RANKS", null, null);
    }

    /**
     * Runs one MAIN query with the given selection and bound arguments, ordered by Key, and turns
     * each row into a Section. The try block closes the cursor even when a column lookup throws.
     */
    private ArrayList<Object> readSections(String selection, String... args) {
        ArrayList<Object> sections = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("MAIN", null, selection, args, null, null, "Key")) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when a named column is
                // missing, so a renamed MAIN column shows up here at read time. The Section
                // constructor takes Title, Key, Type, Logo, Description and Language in that
                // order.
                sections.add(new Section(cursor.getString(cursor.getColumnIndexOrThrow("Title")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("Key")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("Type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("Logo")),
                        cursor.getString(cursor.getColumnIndexOrThrow("Description")),
                        cursor.getString(cursor.getColumnIndexOrThrow("Language"))));
            }
        }
        return sections;
    }

    /**
     * Reads only the cursor's current row, so callers must have moved onto a row first, as the
     * moveToNext loops do. Each column is looked up by name, so the query's column order does not
     * matter.
     */
    private Ranking readRanking(Cursor cursor) {
        return new Ranking(cursor.getString(cursor.getColumnIndexOrThrow("RanksTitle")),
                cursor.getString(cursor.getColumnIndexOrThrow("RanksDescription")),
                cursor.getString(cursor.getColumnIndexOrThrow("RanksImage")),
                cursor.getInt(cursor.getColumnIndexOrThrow("RanksType")),
                cursor.getString(cursor.getColumnIndexOrThrow("RanksStructure")),
                cursor.getString(cursor.getColumnIndexOrThrow("Language")),
                cursor.getString(cursor.getColumnIndexOrThrow("RanksGorup")),
                cursor.getString(cursor.getColumnIndexOrThrow("RanksContent")),
                cursor.getInt(cursor.getColumnIndexOrThrow("RanksGrade")),
                cursor.getLong(cursor.getColumnIndexOrThrow("STAMP")));
    }

    /**
     * Maps each Ranking field to its RANKS column, STAMP and Language included, so insertItem
     * stores them and updateItem can change them. _id is left out, and SQLite assigns it on
     * insert.
     */
    private ContentValues rankingValues(Ranking ranking) {
        ContentValues data = new ContentValues();
        data.put("RanksTitle", ranking.getRanksTitle());
        data.put("RanksDescription", ranking.getRanksDescription());
        data.put("RanksImage", ranking.getRanksImage());
        data.put("RanksType", ranking.getRanksType());
        data.put("RanksStructure", ranking.getRanksStructure());
        data.put("Language", ranking.getRanksLanguage());
        data.put("RanksGorup", ranking.getRanksGorup());
        data.put("RanksContent", ranking.getRanksContent());
        data.put("RanksGrade", ranking.getRanksGrade());
        data.put("STAMP", ranking.getTimeStamp());
        return data;
    }
}
