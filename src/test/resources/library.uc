// comment to the end of the line
types
  b1, b2 : book;
  ann, bob : member;
init
  free(b1);
  free(b2);
  mode() = open;
usecase borrow(b : book, m : member)
  scenario "borrow.txt";
  pre free(b) and not blocked(m);
  post not free(b) and has(m, b);
usecase giveBack(b : book, m : member)
  pre has(m, b);
  post free(b) and not has(m, b);
